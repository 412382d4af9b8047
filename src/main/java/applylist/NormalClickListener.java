package applylist;

/** A list of join applications, with a select-all mark. */
public interface NormalClickListener extends exitnotify.NormalClickListener {
    void resetSelectAll();
}
