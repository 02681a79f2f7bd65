/*
 * One shared target object serves three callback roles, and each role casts it to a different
 * type, so an instance must be built with the target that matches the callback it is registered
 * for. A store operation is run through execute, a picked colour is painted onto the edit screen's
 * selected image, and a Firebase success result starts a topic sync when the resolved enabled flag
 * is on and work is pending.
 */
package editphoto.listeners;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import adapter.ColorAdapter;
import appcore.CoreApp;
import config.DataCollectionConfig;
import eventstore.StoreOperation;
import guard.SyncGuard;
import imagetools.ColorApplier;
import topics.TopicSyncer;

public final class CallbackAdapter implements SyncGuard.Action, ColorAdapter.OnColorSelectedListener, OnSuccessListener {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    /**
     * Returns whatever run produces, so target must be a StoreOperation for this callback.
     */
    @Override
    public final Object execute() {
        return ((StoreOperation) this.target).run();
    }

    /**
     * target must be an EditPhotoActivity here. The picked colour goes straight to ColorApplier
     * with the activity's source bitmap and selected image view.
     */
    @Override
    public final void onColorSelected(int color) {
        EditPhotoActivity editPhotoActivity = (EditPhotoActivity) this.target;
        ColorApplier.apply(editPhotoActivity.sourceBitmap, editPhotoActivity.selectedImageView, color);
    }

    @Override
    public final void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        TopicSyncer result = (TopicSyncer) obj;
        com.google.firebase.messaging.a_2 staticRef = FirebaseMessaging.m;
        FirebaseMessaging.a_2 settings = firebaseMessaging.g;
        boolean enabled;
        // An explicit Boolean in the settings decides; only a null there falls back to the
        // app-wide default, which is read under the config's own lock.
        synchronized (settings) {
            settings.a();
            Boolean bool = settings.c;
            if (bool != null) {
                enabled = bool;
            } else {
                // the settings object's owning instance is this FirebaseMessaging
                CoreApp app = firebaseMessaging.a;
                app.ensureActive();
                DataCollectionConfig config = app.configStorage.get();
                synchronized (config) {
                    enabled = config.enabledByDefault;
                }
            }
        }
        // peek returns null on an empty queue, so nothing is scheduled when no operation is
        // pending.
        if (enabled && result.operations.peek() != null) {
            boolean syncRunning;
            // The flag is read under the TopicSyncer's lock; a sync already running is left alone,
            // otherwise one is scheduled with zero delay.
            synchronized (result) {
                syncRunning = result.syncRunning;
            }
            if (!syncRunning) {
                result.scheduleSync(0L);
            }
        }
    }
}
