package unnamed

import android.app.Application

/** The app's Application class. */
class MainApplication : Application()
