package app.selectphoto.listeners;

import android.content.DialogInterface;

import com.bc.removebackground.selectphotolib.SelectMediaMain;

public final class MediaChoiceListener implements DialogInterface.OnClickListener {

    public final SelectMediaMain activity;

    public MediaChoiceListener(SelectMediaMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the tapped row index and must match the order of albums; an index out of
        // range throws.
        this.activity.openAlbum(this.activity.albums.get(which).folderPath);
        this.activity.sortDialog.dismiss();
    }
}
