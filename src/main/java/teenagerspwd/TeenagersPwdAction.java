package teenagerspwd;

import com.app.model.form.Form;

/** What the teen-mode password screen is asked to do: set a password (turn on), close with it, or change it. */
public class TeenagersPwdAction extends Form {
    public static final int SET_PWD = 1;
    public static final int CLOSE_PWD = 2;
    public static final int EDIT_PWD = 3;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
