package param;

import previewmodel.PreviewParam;

/** The router's name for the picture preview's parameters (one type with PreviewParam). */
public class PicturePreviewParams extends PreviewParam {
}
