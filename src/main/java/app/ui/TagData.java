package app.ui;

/**
 * Data kept on a view under ViewTagKeys.tagData.
 */
public class TagData {
}
