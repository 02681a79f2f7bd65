/*
 * Serves two separate roles, chosen by what is passed as owner. As the font adapter's listener,
 * owner must be a FontListFragment, and the tapped font file is applied to the editor's text. As a
 * Tasks Continuation, it turns a response Bundle into a string or throws an IOException.
 */
package app.textedit;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;

import adapter.FontAdapter;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

public final class TypefaceCallback implements FontAdapter.OnFontSelectedListener, Continuation<Bundle, String> {
    // Either the font list fragment or the RPC owner, depending on which role this instance serves.
    public final Object owner;

    @Override
    public void onFontSelected(String path) {
        EditPhotoActivity editPhotoActivity = (EditPhotoActivity) ((FontListFragment) this.owner).editor;
        // Calling getClass on a null editor throws NullPointerException, so a missing editor fails
        // here, before the font file is read.
        editPhotoActivity.getClass();
        Typeface typeface = Typeface.createFromFile(path);
        // Style codes come from the format toggles: 1 is bold-italic, 2 bold and 3 italic; 4 and
        // any other value fall back to normal.
        int style = editPhotoActivity.textStyle;
        if (style == 1) {
            editPhotoActivity.strokeTextView.setTypeface(typeface, Typeface.BOLD_ITALIC);
        } else if (style == 2) {
            editPhotoActivity.strokeTextView.setTypeface(typeface, Typeface.BOLD);
        } else if (style == 3) {
            editPhotoActivity.strokeTextView.setTypeface(typeface, Typeface.ITALIC);
        } else if (style != 4) {
            editPhotoActivity.strokeTextView.setTypeface(typeface, Typeface.NORMAL);
        } else {
            editPhotoActivity.strokeTextView.setTypeface(typeface, Typeface.NORMAL);
        }
    }

    // Extracts the registration token from the RPC response bundle.
    @Override
    public String then(Task<Bundle> task) throws IOException {
        // getResult rethrows an IOException that failed the task; a null bundle is reported as
        // SERVICE_NOT_AVAILABLE.
        Bundle bundle = task.getResult(IOException.class);
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // Keys are checked in order, registration_id, then unregistered, then error, and the first
        // one present decides the outcome.
        String string = bundle.getString("registration_id");
        if (string != null) {
            return string;
        }
        String string2 = bundle.getString("unregistered");
        if (string2 != null) {
            return string2;
        }
        String string3 = bundle.getString("error");
        // An error of "RST" becomes INSTANCE_ID_RESET and any other error text becomes the
        // exception message. A bundle with none of the keys is logged and reported as
        // SERVICE_NOT_AVAILABLE.
        if ("RST".equals(string3)) {
            throw new IOException("INSTANCE_ID_RESET");
        } else if (string3 != null) {
            throw new IOException(string3);
        } else {
            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }

    public TypefaceCallback(Object owner) {
        this.owner = owner;
    }
}
