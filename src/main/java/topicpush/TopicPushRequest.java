package topicpush;

import java.io.Serializable;

/** The topic a new post is written for. */
public class TopicPushRequest implements Serializable {
    private int id;
    private String name;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
