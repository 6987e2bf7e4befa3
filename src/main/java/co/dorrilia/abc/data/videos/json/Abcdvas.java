package co.dorrilia.abc.data.videos.json;

/**
 * Placeholder for the "abcdvas" ad target element; none of its fields are read.
 */
public class Abcdvas {
}
