package family;

/** The family the user has entered: the router opens its chat again without a new join. */
public class EnteredFamily {
    /** The id of the family entered, 0 for none. */
    public static int currentFamilyId;
}
