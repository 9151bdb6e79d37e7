package unnamed;

/** Something that ComposeLambda kind 7 runs through d(). */
public interface RunnableStep {
    void d();
}
