package callbacks;

/**
 * The editor screen as one of its tool fragments holds it (EditPhotoActivity implements it).
 */
public interface TextFormatListener {
}
