/*
 * Scans the text line by line, keeping the name and logo from the latest #EXTINF line until a link
 * line consumes them. Any exception stops the scan and returns the items collected so far.
 */
package tv.galtevik;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns M3U text into MediaItem rows: each #EXTINF line describes the next non-blank line that is
 * not a # directive, which becomes the link.
 */
public final class M3uParser {
    // Fields
    
    private String content;
    
    
    // Constructor
    
    public M3uParser(String text) {
        content = text;
    }
    
    public final List<Object> parse() {
        List<Object> list = new ArrayList<Object>();
        
        try {
            String lines[] = content.split("\n");
            String name = "";
            String logo = "";
            // True between an #EXTINF line and its link; a second #EXTINF before any link replaces
            // the pending name and logo.
            boolean flag = false;
            for(int i = 0; i < lines.length; i++) {
                // Whitespace-only lines are skipped, but other lines are used untrimmed.
                if(!lines[i].trim().isEmpty()) {
                    if(lines[i].startsWith("#EXTINF")) {
                        flag = true;

                        Pattern pc = Pattern.compile(".*name=\"([^\"]*)\".*$");
                        Matcher mc = pc.matcher(lines[i]);
                        if( mc.matches() ){
                            // The pattern matches the whole line, so replaceAll with $1 leaves
                            // only the quoted value; for #EXTINF:-1 tvg-name="News"
                            // tvg-logo="a.png",News HD the name is News.
                            name = mc.replaceAll("$1");
                        }else{
                            name = "";
                        }

                        Pattern pi = Pattern.compile(".*logo=\"([^\"]*)\".*$");
                        Matcher mi = pi.matcher(lines[i]);
                        if( mi.matches() ){
                            logo = mi.replaceAll("$1");
                        }else{
                            // Without a logo attribute, a default image link is used.
                            logo = "http://puu.sh/maUKo/8e150a92a0.png";
                        }

                        // The text after the last comma is the name only when no name attribute
                        // was found, so in the example above the name stays News rather than News
                        // HD.
                        Pattern pt = Pattern.compile(".*,(.*)$");
                        Matcher m1 = pt.matcher(lines[i]);
                        if( m1.matches() ){
                            if(name.isEmpty())
                                name = m1.replaceAll("$1");
                        }
                    } else if(flag && !lines[i].startsWith("#")) {
                        // Every parsed item gets id "0" and empty program, restricted and next
                        // program fields.
                        MediaItem element = new MediaItem("0", lines[i], name, logo,  "", "", "");
                        list.add(element);
                        flag = false;
                    }
                }
            }

        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        return list;
    }
}
