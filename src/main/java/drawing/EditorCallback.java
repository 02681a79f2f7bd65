package drawing;

/**
 * What PhotoEditor.callback holds: the editor screen the engine reports to (EditPhotoActivity).
 */
public interface EditorCallback {
}
