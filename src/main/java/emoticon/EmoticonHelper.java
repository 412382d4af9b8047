package emoticon;

/** Helps a message view show emoticons. */
public class EmoticonHelper {
}
