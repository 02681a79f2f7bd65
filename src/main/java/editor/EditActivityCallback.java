package editor;

/**
 * The editor screen as its panels, sheets and the AI screen's listeners hold it
 * (EditPhotoActivity implements it).
 */
public interface EditActivityCallback {
}
