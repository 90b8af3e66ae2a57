package Model;

/**
 * One topic of a learning resource as a list row shows it.
 */
public class LearningResourceModel {

    public String topic, topicDetails, link;
    public int lessonNo;

    public String getTopic() {
        return topic;
    }

    public int getLessonNo() {
        return lessonNo;
    }

    public String getTopicDetails() {
        return topicDetails;
    }

    public String getLink() {
        return link;
    }
}
