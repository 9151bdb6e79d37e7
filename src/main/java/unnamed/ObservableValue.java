package unnamed;

import androidx.compose.runtime.State;

/** A Compose State read by the app's code. */
public interface ObservableValue extends State<Object> {
}
