package tabentity;

import com.flyco.tablayout.listener.CustomTabEntity;

/** A topic category as a tab: its name, and the category it selects. */
public class TopicTabEntity implements CustomTabEntity {
    private final String name;
    private final String categoryId;

    public TopicTabEntity(String name, String categoryId) {
        this.name = name;
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getTabTitle() {
        return name;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
