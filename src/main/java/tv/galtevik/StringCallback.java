package tv.galtevik;

/**
 * General purpose callback interface that receives a string
 */
public interface StringCallback {
    void onResult(String result);
}
