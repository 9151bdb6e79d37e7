/*
 * Supplies a default value for one of many slots, chosen by the integer kind given to the
 * constructor and switched on in every get() call. Many low kinds pass the local's name to
 * Locals.missing and yield no value. Others return null, boxed constants, a main-thread Handler, a
 * default Layout, or kotlinx.serialization serializers and a descriptor for the DateTimeUnit
 * hierarchy. Nothing is cached, so each get() builds a fresh object for the kinds that construct
 * one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import androidx.compose.ui.unit.Density;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.datetime.DateTimeUnit;
import kotlinx.datetime.DateTimeUnit.DateBased;
import kotlinx.datetime.DateTimeUnit.DayBased;
import kotlinx.datetime.DateTimeUnit.MonthBased;
import kotlinx.datetime.DateTimeUnit.TimeBased;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import unnamed.css.Empty;
import unnamed.css.Font;
import unnamed.css.Layout;
import unnamed.css.Padding;
import unnamed.css.ParagraphConfig;
import unnamed.css.ReflowMode;
import unnamed.css.Settings;
import unnamed.css.Strings;
import unnamed.css.TextSource;
import unnamed.serial.Builder;
import unnamed.serial.ClassDescriptor;

public final class LocalDefaults implements Supplier {
    /**
     * Selects the branch get() takes; any value outside 0–28, including a negative one, reaches
     * the default branch.
     */
    public final int kind;

    public LocalDefaults(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        ClassDescriptor classDescriptor = null;
        switch (kind) {
            // Kinds 0, 3–15, 18 and 19 have no usable default: Locals.missing gets the local's
            // name, and if it returns, throw null raises a NullPointerException, so these kinds
            // never hand back a value.
            case 0:
                Locals.missing("LocalWindowInfo");
                throw null;
            case 1:
                return new DefaultLocalValue();
            case 2:
                return null;
            case 3:
                Locals.missing("LocalAutofillTree");
                throw null;
            case 4:
                Locals.missing("LocalAutofillManager");
                throw null;
            case 5:
                Locals.missing("LocalClipboardManager");
                throw null;
            case 6:
                Locals.missing("LocalClipboard");
                throw null;
            case 7:
                Locals.missing("LocalGraphicsContext");
                throw null;
            case 8:
                Locals.missing("LocalFontFamilyResolver");
                throw null;
            case 9:
                Locals.missing("LocalDensity");
                throw null;
            case 10:
                Locals.missing("LocalFocusManager");
                throw null;
            case 11:
                Locals.missing("LocalFontLoader");
                throw null;
            case 12:
                Locals.missing("LocalHapticFeedback");
                throw null;
            case 13:
                Locals.missing("LocalInputManager");
                throw null;
            case 14:
                Locals.missing("LocalLayoutDirection");
                throw null;
            case 15:
                Locals.missing("LocalProvidableLocaleList");
                throw null;
            case 16:
            case 17:
                return null;
            case 18:
                Locals.missing("LocalTextToolbar");
                throw null;
            case 19:
                Locals.missing("LocalUriHandler");
                throw null;
            // Kind 20 also yields nothing: Checks.fail reports the unexpected call, and a
            // DefaultProviderException follows if it returns.
            case 20:
                Checks.fail("Unexpected call to default provider");
                throw new DefaultProviderException(0);
            // The subclass and serializer arrays are matched by index, so DayBased pairs with
            // DayBasedSerializer and MonthBased with MonthBasedSerializer; a new subclass must go
            // into both arrays at the same position.
            case 21:
                Reflection reflection = Reflections.INSTANCE;
                KClass baseClass = reflection.getOrCreateKotlinClass(DateBased.class);
                KClass[] subclasses = {reflection.getOrCreateKotlinClass(DayBased.class), reflection.getOrCreateKotlinClass(MonthBased.class)};
                KSerializer[] serializers = {DayBasedSerializer.INSTANCE, MonthBasedSerializer.INSTANCE};
                return new SealedClassSerializer("kotlinx.datetime.DateTimeUnit.DateBased", baseClass, subclasses, serializers);
            // Same pattern for the whole DateTimeUnit hierarchy, with TimeBased as a third
            // index-matched pair.
            case 22:
                Reflection reflection2 = Reflections.INSTANCE;
                KClass baseClass2 = reflection2.getOrCreateKotlinClass(DateTimeUnit.class);
                KClass[] subclasses2 = {reflection2.getOrCreateKotlinClass(DayBased.class), reflection2.getOrCreateKotlinClass(MonthBased.class), reflection2.getOrCreateKotlinClass(TimeBased.class)};
                KSerializer[] serializers2 = {DayBasedSerializer.INSTANCE, MonthBasedSerializer.INSTANCE, TimeBasedSerializer.INSTANCE};
                return new SealedClassSerializer("kotlinx.datetime.DateTimeUnit", baseClass2, subclasses2, serializers2);
            // Builds a descriptor with the single int element "days"; if the name is judged blank,
            // only an error is logged and the initial null is returned.
            case 23:
                Descriptor[] descriptors = new Descriptor[0];
                if (!StringBlank.isBlank("kotlinx.datetime.DayBased")) {
                    Builder builder = new Builder("kotlinx.datetime.DayBased");
                    builder.element("days", PrimitiveSerializers.INT_SERIALIZER);
                    classDescriptor = new ClassDescriptor("kotlinx.datetime.DayBased", Kind.CLASS, builder.elements.size(), ArrayUtils.toList(descriptors), builder);
                } else {
                    ErrorLog.error("Blank serial names are prohibited");
                }
                return classDescriptor;
            case 24:
                return Float.valueOf(1.0f);
            case 25:
                return Boolean.TRUE;
            // Each call creates a new Handler on the main looper, so two calls give distinct
            // objects that post to the same thread.
            case 26:
                Looper mainLooper = Looper.getMainLooper();
                return new Handler(mainLooper);
            // Assembles a Layout from the default density, a Font whose text source comes from
            // "#", a ParagraphConfig with null fields, reflowable mode, a Padding and fresh
            // Settings; getClass() on source throws a NullPointerException if create returned
            // null.
            case 27:
                Density density = Densities.DEFAULT;
                TextSource source = Strings.create("#");
                source.getClass();
                Empty empty = Empty.INSTANCE;
                Font font = new Font(source, empty, null, null, 28);
                ParagraphConfig paragraphConfig = new ParagraphConfig(null, null, null, null, null, 33554431);
                ReflowMode reflowMode = ReflowMode.REFLOWABLE;
                Padding padding = new Padding(1048575);
                Settings settings = new Settings();
                return new Layout(density, font, paragraphConfig, null, reflowMode, padding, settings);
            // Kind 28 and the default branch each return a companion-provided serializer.
            case 28:
                return Companion.Companion.serializer();
            default:
                return SerializableType.Companion.serializer();
        }
    }
}
