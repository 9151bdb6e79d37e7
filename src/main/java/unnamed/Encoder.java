package unnamed;

/** The owner of a map's entry iterator (the map builder's entries iterator), handed to each entry it makes. */
public interface Encoder {
}
