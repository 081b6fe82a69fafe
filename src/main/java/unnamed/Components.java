package unnamed;

/**
 * The built-in components.
 */
public enum Components implements Component {
    DEFAULT
}
