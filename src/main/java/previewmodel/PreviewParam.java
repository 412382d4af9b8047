package previewmodel;

import java.io.Serializable;

public class PreviewParam implements Serializable {
}
