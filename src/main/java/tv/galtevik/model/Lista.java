package tv.galtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An M3U play-list: its name, its url and whether it is the active one.
 */
public final class Lista implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ListaCreator();

    public final String nombre;
    public final String url;
    public final boolean activa;

    public Lista(String nombre, String url, boolean activa) {
        this.nombre = nombre;
        this.url = url;
        this.activa = activa;
    }

    Lista(Parcel parcel) {
        nombre = parcel.readString();
        url = parcel.readString();
        activa = parcel.readInt() == 1;
    }

    /**
     * The built-in list, which ListasActivity puts first, shows the server's channels.
     */
    public boolean isDefault() {
        return url.equals("http://playlist.example");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(nombre);
        parcel.writeString(url);
        parcel.writeInt(activa ? 1 : 0);
    }
}
