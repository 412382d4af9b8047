package permission;

/** One Android permission that was asked for. */
public class Permission {
    public final String name;

    public Permission(String name) {
        this.name = name;
    }
}
