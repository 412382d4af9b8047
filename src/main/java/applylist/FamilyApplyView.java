package applylist;

/** A list of join applications, with a select-all mark. */
public interface FamilyApplyView extends exitnotify.FamilyUserListView {
    void resetSelectAll();
}
