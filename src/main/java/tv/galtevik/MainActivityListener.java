package tv.galtevik;

import android.support.v7.widget.dr;

final class MainActivityListener implements dr {
    final MainActivity activity;

    MainActivityListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
