/*
 * Runs twenty-two suspend bodies from one class, chosen by label: labels 0 to 20 each have a case,
 * and any other value, such as the 21 that s assigns, takes the default. G is the entry point. It
 * casts its first argument, calls s to make a fresh task for the same label bound to the
 * completion, then calls u on that task with Unit as the resume value. s decides what the new task
 * holds in value and argument, and u reads both to run the chosen body. The bodies cover toasts,
 * fragment swaps, a footnote popup, file writes, byte reads returned as Success or Failure, diff
 * tables and DataStore writes. appendToGroup is a separate helper that keeps one list per href.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleRegistry;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelKt;

import com.garvirex.epub.reader.ReaderActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.ResultKt;
import kotlin.collections.IntIterator;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import org.lanvevel.marxist.android.R;
import org.readium.r2.navigator.R2BasicWebView;

import sun.misc.Unsafe;

/**
 * Several suspend lambdas merged into one class; {@link #label} selects the body that runs.
 */
public final class CoroutineTask extends CompiledSuspendLambda implements ContinuationBlock {

    /**
     * Chooses the body in G, s and u. It is fixed at construction, and the three-argument
     * constructor that takes a MainViewModel always sets 16.
     */
    public final int label;
    /**
     * Not final because s assigns it after construction for labels 2, 5, 6, 9, 10, 12, 13, 15, 17,
     * 18, 19 and 20, where it holds the object G received. For the other labels it holds the first
     * captured object, and s copies it into each new task.
     */
    public Object value;
    /**
     * The second captured object. s passes it unchanged into every task it builds, so each run
     * sees the same receiver, such as the fragment, activity or view model.
     */
    public final Object argument;

    /**
     * s uses this constructor for labels whose value is filled in right after construction; until
     * then value is null.
     */
    public CoroutineTask(int i, CompiledContinuation completion, Object obj) {
        super(2, completion);
        this.label = i;
        this.argument = obj;
    }

    /**
     * Note the order: obj goes to value and obj2 to argument, with the label last.
     */
    public CoroutineTask(Object obj, Object obj2, CompiledContinuation completion, int i) {
        super(2, completion);
        this.label = i;
        this.value = obj;
        this.argument = obj2;
    }

    /**
     * The parameter order differs from the field order: the model is stored as argument and the
     * state as value, which matches how s reads them back for label 16.
     */
    public CoroutineTask(MainViewModel model, ComposeMutableState state, CompiledContinuation completion) {
        super(2, completion);
        this.label = 16;
        this.argument = model;
        this.value = state;
    }

    /** Appends {@code item} to the list stored under the key of {@code entry}. */
    public static final void appendToGroup(LinkedHashMap map, DecorationChange item, Locator entry) {
        // A key with no list yet starts from EmptyItems.INSTANCE.
        List current = (List) map.get(entry.href);
        // Both the lookup and the store use entry.href, so grouping depends only on the Locator
        // and never on the DecorationChange itself.
        List list = current == null ? EmptyItems.INSTANCE : current;
        // The result of CollectionFunctions.G0 replaces the stored list under the same key. The map keeps one
        // entry per key, in first-insertion order.
        map.put(entry.href, CollectionFunctions.G0(list, item));
    }

    /**
     * The cast of obj fails with ClassCastException when G gets a type other than the one the
     * label expects. Example for label 2: G gets a BookmarkResult r, s builds a task holding the
     * fragment as argument and r as value, and u shows the matching toast.
     */
    @Override
    public final Object G(Object obj, Object p2) {
        int i = this.label;
        Object unit = kotlin.Unit.INSTANCE;
        // Labels 0, 2, 9, 12, 13, 15, 16, 18, 19, 20 and the default discard u's result and return
        // Unit. Labels 1, 3, 4, 5, 6, 7, 8, 10, 11, 14 and 17 return what u returns, such as the
        // File from label 4 or the Boolean from label 14.
        switch (i) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) obj;
                ((CoroutineTask) s((CompiledContinuation) p2, scope)).u(unit);
                return unit;
            }
            case 1: {
                CoroutineScope scope = (CoroutineScope) obj;
                return ((CoroutineTask) s((CompiledContinuation) p2, scope)).u(unit);
            }
            case 2: {
                BookmarkResult result = (BookmarkResult) obj;
                ((CoroutineTask) s((CompiledContinuation) p2, result)).u(unit);
                return unit;
            }
            case 3: {
                CoroutineScope scope = (CoroutineScope) obj;
                return ((CoroutineTask) s((CompiledContinuation) p2, scope)).u(unit);
            }
            case 4: {
                CoroutineScope scope = (CoroutineScope) obj;
                return ((CoroutineTask) s((CompiledContinuation) p2, scope)).u(unit);
            }
            case 5: {
                CoroutineScope scope = (CoroutineScope) obj;
                return ((CoroutineTask) s((CompiledContinuation) p2, scope)).u(unit);
            }
            case 6: {
                // For label 6, obj is the DataStoreState that u compares against the one captured
                // as argument.
                DataStoreState progress = (DataStoreState) obj;
                return ((CoroutineTask) s((CompiledContinuation) p2, progress)).u(unit);
            }
            case 7: {
                CoroutineScope scope = (CoroutineScope) obj;
                return ((CoroutineTask) s((CompiledContinuation) p2, scope)).u(unit);
            }
            case 8: {
                CoroutineScope scope = (CoroutineScope) obj;
                return ((CoroutineTask) s((CompiledContinuation) p2, scope)).u(unit);
            }
            case 9: {
                List highlights = (List) obj;
                ((CoroutineTask) s((CompiledContinuation) p2, highlights)).u(unit);
                return unit;
            }
            case 10: {
                CoroutineScope scope = (CoroutineScope) obj;
                return ((CoroutineTask) s((CompiledContinuation) p2, scope)).u(unit);
            }
            case 11: {
                CoroutineScope scope = (CoroutineScope) obj;
                return ((CoroutineTask) s((CompiledContinuation) p2, scope)).u(unit);
            }
            case 12: {
                CoroutineScope scope = (CoroutineScope) obj;
                ((CoroutineTask) s((CompiledContinuation) p2, scope)).u(unit);
                return unit;
            }
            case 13: {
                NodeHolder update = (NodeHolder) obj;
                ((CoroutineTask) s((CompiledContinuation) p2, update)).u(unit);
                return unit;
            }
            case 14: {
                CoroutineScope scope = (CoroutineScope) obj;
                return ((CoroutineTask) s((CompiledContinuation) p2, scope)).u(unit);
            }
            case 15: {
                ReaderEvent event = (ReaderEvent) obj;
                ((CoroutineTask) s((CompiledContinuation) p2, event)).u(unit);
                return unit;
            }
            case 16: {
                CoroutineScope scope = (CoroutineScope) obj;
                ((CoroutineTask) s((CompiledContinuation) p2, scope)).u(unit);
                return unit;
            }
            case 17: {
                CoroutineScope scope = (CoroutineScope) obj;
                return ((CoroutineTask) s((CompiledContinuation) p2, scope)).u(unit);
            }
            case 18: {
                MutablePreferences preferences = (MutablePreferences) obj;
                ((CoroutineTask) s((CompiledContinuation) p2, preferences)).u(unit);
                return unit;
            }
            case 19: {
                MutablePreferences preferences = (MutablePreferences) obj;
                ((CoroutineTask) s((CompiledContinuation) p2, preferences)).u(unit);
                return unit;
            }
            case 20: {
                MutablePreferences preferences = (MutablePreferences) obj;
                ((CoroutineTask) s((CompiledContinuation) p2, preferences)).u(unit);
                return unit;
            }
            default: {
                CoroutineScope scope = (CoroutineScope) obj;
                ((CoroutineTask) s((CompiledContinuation) p2, scope)).u(unit);
                return unit;
            }
        }
    }

    /**
     * For labels 0, 1, 3, 4, 7, 8, 11, 14, 16 and the default, the new task copies value and
     * argument and obj is ignored, so G's cast of obj is only a type check there. For the other
     * labels, argument is passed through and obj becomes value.
     */
    @Override
    public final CompiledContinuation s(CompiledContinuation completion, Object obj) {
        int i = this.label;
        Object obj2 = this.argument;
        switch (i) {
            case 0:
                return new CoroutineTask((ComposeMutableState) this.value, (ScriptEvaluator) obj2, completion, 0);
            case 1:
                return new CoroutineTask((DiffLists) this.value, (xs) obj2, completion, 1);
            case 2: {
                // The fragment stays as argument, and the BookmarkResult handed to G becomes
                // value, which u reads back to pick the toast.
                CoroutineTask coroutineTask = new CoroutineTask(2, completion, (AbstractReaderFragment) obj2);
                coroutineTask.value = obj;
                return coroutineTask;
            }
            case 3:
                return new CoroutineTask((FileLoader) this.value, (FileLocation) obj2, completion, 3);
            case 4:
                return new CoroutineTask((CoverStorage) this.value, (Bitmap) obj2, completion, 4);
            case 5: {
                CoroutineTask coroutineTask2 = new CoroutineTask(5, completion, (JobHolder) obj2);
                // obj here is the CoroutineScope that u passes to CoroutineBuilders.E when
                // building newJob.
                coroutineTask2.value = obj;
                return coroutineTask2;
            }
            case 6: {
                CoroutineTask coroutineTask3 = new CoroutineTask(6, completion, (DataStoreState) obj2);
                coroutineTask3.value = obj;
                return coroutineTask3;
            }
            case 7:
                return new CoroutineTask((List) this.value, (List) obj2, completion, 7);
            case 8:
                return new CoroutineTask((FileBytesReader) this.value, (FileLocation) obj2, completion, 8);
            case 9: {
                CoroutineTask coroutineTask4 = new CoroutineTask(9, completion, (HighlightState) obj2);
                coroutineTask4.value = obj;
                return coroutineTask4;
            }
            case 10: {
                // The scope given to G is kept as value; u takes its coroutine context for the
                // interruption state.
                CoroutineTask coroutineTask5 = new CoroutineTask(10, completion, (uc) obj2);
                coroutineTask5.value = obj;
                return coroutineTask5;
            }
            case 11:
                return new CoroutineTask((byte[]) this.value, (qg3) obj2, completion, 11);
            case 12: {
                CoroutineTask coroutineTask6 = new CoroutineTask(12, completion, (LifecycleScopeObserver) obj2);
                coroutineTask6.value = obj;
                return coroutineTask6;
            }
            case 13: {
                CoroutineTask coroutineTask7 = new CoroutineTask(13, completion, (uy) obj2);
                coroutineTask7.value = obj;
                return coroutineTask7;
            }
            case 14:
                return new CoroutineTask((R2BasicWebView) this.value, (TapEvent) obj2, completion, 14);
            case 15: {
                CoroutineTask coroutineTask8 = new CoroutineTask(15, completion, (ReaderActivity) obj2);
                coroutineTask8.value = obj;
                return coroutineTask8;
            }
            case 16:
                // The model and state are passed back in the constructor's own order, which puts
                // each one into the same field it came from.
                return new CoroutineTask((MainViewModel) obj2, (ComposeMutableState) this.value, completion);
            case 17: {
                CoroutineTask coroutineTask9 = new CoroutineTask(17, completion, (ContinuationBlock) obj2);
                coroutineTask9.value = obj;
                return coroutineTask9;
            }
            case 18: {
                CoroutineTask coroutineTask10 = new CoroutineTask(18, completion, (ActionType) obj2);
                coroutineTask10.value = obj;
                return coroutineTask10;
            }
            case 19: {
                CoroutineTask coroutineTask11 = new CoroutineTask(19, completion, (ReadMode) obj2);
                coroutineTask11.value = obj;
                return coroutineTask11;
            }
            case 20: {
                CoroutineTask coroutineTask12 = new CoroutineTask(20, completion, (Theme) obj2);
                coroutineTask12.value = obj;
                return coroutineTask12;
            }
            default:
                // The copy always gets label 21, so any label outside 0 to 20 runs the footnote
                // popup body.
                return new CoroutineTask((ReaderFragment) this.value, (CharSequence) obj2, completion, 21);
        }
    }

    /**
     * Runs the body chosen by label with obj as the resume value. Any Throwable a body throws,
     * including checked ones such as the IOException from the cover file write, leaves unchanged
     * through the catch at the end.
     */
    @Override
    public final Object u(Object obj) {
        try {
            int i = this.label;
            // Shared false default, used as the Boolean result of labels 1, 5, 6 and 14 whenever
            // their condition does not hold.
            boolean z = false;
            Object unit = kotlin.Unit.INSTANCE;
            // Only label 17 fills this. It stays null if that body reaches
            // FailuresAndStartOffset.h and that call returns.
            Object outcome = null;
            Object obj3 = this.argument;
            switch (i) {
                case 0: {
                    // Every body passes the resume value to ResultKt.throwOnFailure before doing any work.
                    ResultKt.throwOnFailure(obj);
                    // A null value skips the call to ScriptEvaluator.a.
                    String it = (String) ((ComposeMutableState) this.value).getValue();
                    if (it != null) {
                        ((ScriptEvaluator) obj3).a(it, new BaseContextStep(20));
                    }
                    return unit;
                }
                case 1: {
                    ResultKt.throwOnFailure(obj);
                    // grid.e is compared as the first list and grid.d as the second. Their b
                    // values are passed as firstSize and secondSize, and the k of the xs argument
                    // is passed as the item callback.
                    DiffLists grid = (DiffLists) this.value;
                    DiffItems first = grid.e;
                    DiffItems second = grid.d;
                    DiffItemCallback transform = (DiffItemCallback) ((xs) obj3).k;
                    int firstSize = first.b;
                    int secondSize = second.b;
                    DiffResultTable table = KotlinIntrinsics.r(new ItemsDiffCallback(first, second, transform, firstSize, secondSize));
                    // The indices run over first.b. An empty collection skips the search and
                    // leaves z false.
                    IndexRange indices = RangeAndLifecycleCalls.I(0, first.b);
                    // True when some index maps to an entry other than -1.
                    search: {
                        if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                            Iterator iterator = indices.iterator();
                            do {
                                // Trace: if table.a gives -1 for index 0 and 4 for index 1, the
                                // loop stops after index 1 and z becomes true. If every index
                                // gives -1, l turns false and the break leaves z false.
                                if (!((IndexRangeIterator) iterator).l) {
                                    break search;
                                }
                            } while (table.a(((IntIterator) iterator).nextInt()) == -1);
                            z = true;
                        }
                    }
                    // DiffOutcome bundles the table with that flag.
                    return new DiffOutcome(table, z);
                }
                case 2: {
                    AbstractReaderFragment this_$receiver = (AbstractReaderFragment) obj3;
                    BookmarkResult result = (BookmarkResult) this.value;
                    ResultKt.throwOnFailure(obj);
                    // Only Existing and Added show a toast. Any other result calls NoWhenBranch.d(), and
                    // the body returns null instead of unit.
                    if (result instanceof Existing) {
                        // M() supplies both the toast context and the resources. Duration 0 is
                        // Toast.LENGTH_SHORT.
                        Toast.makeText(this_$receiver.M(), this_$receiver.M().getResources().getString(R.string.bookmark_exists), 0).show();
                    } else if (result instanceof Added) {
                        Toast.makeText(this_$receiver.M(), this_$receiver.M().getResources().getString(R.string.bookmark_added), 0).show();
                    } else {
                        NoWhenBranch.d();
                        unit = null;
                    }
                    return unit;
                }
                case 3:
                    ResultKt.throwOnFailure(obj);
                    // The loader's result for the captured location is returned as is, and G hands
                    // it back to the caller.
                    return ((FileLoader) this.value).b((FileLocation) obj3);
                case 4: {
                    ResultKt.throwOnFailure(obj);
                    // Covers live in a covers/ folder under managementDir, created together with
                    // any missing parents on first use.
                    File managementDir = (File) ((CoverStorage) this.value).managementDir;
                    File dir = new File(managementDir, "covers/");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // A random UUID file name gives each saved cover its own file, so a new save
                    // does not reuse the name of an earlier cover.
                    String fileName = UUID.randomUUID() + ".png";
                    File file = new File(dir, fileName);
                    Bitmap source = (Bitmap) obj3;
                    Bitmap coverBM = null;
                    // A null bitmap skips scaling and compressing, so an empty file is still
                    // created and returned.
                    if (source != null) {
                        // Scales to exactly 120 by 200 pixels with filtering, whatever the aspect
                        // ratio of the source.
                        coverBM = Bitmap.createScaledBitmap(source, 120, 200, true);
                    }
                    FileOutputStream fOut = new FileOutputStream(file);
                    if (coverBM != null) {
                        // PNG is lossless, so Bitmap.compress ignores the quality value of 80 for
                        // this format.
                        coverBM.compress(Bitmap.CompressFormat.PNG, 80, fOut);
                    }
                    fOut.flush();
                    fOut.close();
                    return file;
                }
                case 5: {
                    ResultKt.throwOnFailure(obj);
                    CoroutineScope scope = (CoroutineScope) this.value;
                    JobHolder holder = (JobHolder) obj3;
                    // getAndSet(null) empties the slot first and keeps the old job. That job is
                    // passed to v, together with holder, when the new job is built.
                    Job previous = (Job) holder.b.getAndSet(null);
                    AtomicReference job = holder.b;
                    Job newJob = CoroutineBuilders.E(scope, null, null, new v(previous, holder, null, 23), 3);
                    // Installs the new job only if no other job took the slot meanwhile.
                    while (true) {
                        // Trace: if compareAndSet succeeds, true is returned. If it fails while
                        // get() is non-null, another job holds the slot, and false is returned
                        // with newJob not installed. If it fails but get() now reads null, the
                        // loop tries again.
                        if (job.compareAndSet(null, newJob)) {
                            z = true;
                        } else if (job.get() == null) {
                            continue;
                        }
                        return z;
                    }
                }
                case 6: {
                    ResultKt.throwOnFailure(obj);
                    DataStoreState current = (DataStoreState) this.value;
                    // True only when current is a CollectedResult whose a is at most the argument's a: 3
                    // against 5 gives true, 5 against 3 gives false. The argument is cast only
                    // after current passes the instanceof test, so it must then be a CollectedResult as well.
                    return current instanceof CollectedResult && ((CollectedResult) current).version <= ((CollectedResult) (DataStoreState) obj3).version ? true : z;
                }
                case 7: {
                    ResultKt.throwOnFailure(obj);
                    List from = (List) this.value;
                    List to = (List) obj3;
                    // DecorationDiffCallback compares from as the old list with to as the new one.
                    DiffResultTable table = KotlinIntrinsics.r(new DecorationDiffCallback(from, to));
                    LinkedHashMap map = new LinkedHashMap<>();
                    // table.b gets a DecorationChanges built on to, map and from. The same map is
                    // returned afterwards, so its entries are whatever that call puts in.
                    table.b(new DecorationChanges(to, map, from));
                    return map;
                }
                case 8: {
                    ResultKt.throwOnFailure(obj);
                    FileBytesReader reader = (FileBytesReader) this.value;
                    FileLocation loc = (FileLocation) obj3;
                    // Every path ends in an Outcome: Success with the bytes, or Failure with a
                    // typed error. A caller therefore inspects the result instead of catching the
                    // reader's exceptions.
                    Outcome readResult;
                    try {
                        // Exceptions and OutOfMemoryError from reader.a become a Failure result rather
                        // than propagating. Other errors still escape.
                        byte[] bytes = reader.a(loc);
                        readResult = new Success(bytes);
                    } catch (FileNotFoundException e) {
                        // FileNotFoundException must stay ahead of IOException, its superclass, or
                        // missing files would be reported as FileReadError.
                        FileNotFoundError notFound = new FileNotFoundError(e);
                        ResourceAccessError err = new ResourceAccessError(notFound);
                        readResult = new Failure(err);
                    } catch (SecurityException e2) {
                        // SecurityException is unchecked. It must be caught before the general
                        // Exception handler to get its own FileForbiddenError wrapper.
                        FileForbiddenError forbidden = new FileForbiddenError(e2);
                        ResourceAccessError err2 = new ResourceAccessError(forbidden);
                        readResult = new Failure(err2);
                    } catch (IOException e3) {
                        FileReadError ioError = new FileReadError(e3);
                        ResourceAccessError err3 = new ResourceAccessError(ioError);
                        readResult = new Failure(err3);
                    } catch (Exception e4) {
                        // Any other Exception, including runtime ones apart from
                        // SecurityException, gets the same FileReadError wrapper as an
                        // IOException.
                        FileReadError ioError2 = new FileReadError(e4);
                        ResourceAccessError err4 = new ResourceAccessError(ioError2);
                        readResult = new Failure(err4);
                    } catch (OutOfMemoryError e5) {
                        // OutOfMemoryError is an Error, not an Exception, so it needs its own
                        // handler. It goes into ResourceMemoryError directly rather than through ResourceAccessError.
                        ResourceMemoryError memoryError = new ResourceMemoryError(e5);
                        readResult = new Failure(memoryError);
                    }
                    return readResult;
                }
                case 9: {
                    List highlights = (List) this.value;
                    ResultKt.throwOnFailure(obj);
                    HighlightAdapter adapter = ((HighlightState) obj3).highlightAdapter;
                    if (adapter == null) {
                        // KotlinIntrinsics.i0 receives the field name. If it returns, throw null raises a
                        // NullPointerException.
                        KotlinIntrinsics.i0("highlightAdapter");
                        throw null;
                    }
                    // adapter.k receives the highlight list that G got and s stored as value.
                    adapter.k(highlights);
                    return unit;
                }
                case 10: {
                    CoroutineScope coroutineScope = (CoroutineScope) this.value;
                    ResultKt.throwOnFailure(obj);
                    // The context goes to JobCalls.L, and that result goes to JobCalls.S together
                    // with the state. What S returns is kept in state.o.
                    CoroutineContext context = coroutineScope.getCoroutineContext();
                    uc block = (uc) obj3;
                    try {
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        ThreadInterruption state = new ThreadInterruption();
                        state.o = JobCalls.S(JobCalls.L(context), true, state);
                        // Claims the interruptible state before running the block.
                        while (true) {
                            Unsafe unsafe = yq.a;
                            long offset = ThreadInterruption.p;
                            // States 2 and 3 are accepted as they are, and any other nonzero value
                            // goes to ThreadInterruption.p and then throw null. For 0, a swap from 0 to 0 only
                            // confirms no concurrent change; if it fails, the state is read again.
                            int current = unsafe.getIntVolatile(state, offset);
                            if (current != 0) {
                                if (current != 2 && current != 3) {
                                    ThreadInterruption.p(current);
                                    throw null;
                                }
                            } else if (!unsafe.compareAndSwapInt(state, offset, current, 0)) {
                                continue;
                            }
                            try {
                                // The result of block.a is the body's result. The finally block
                                // calls state.o() whether block.a returns or throws.
                                return block.a();
                            } finally {
                                state.o();
                            }
                        }
                    } catch (InterruptedException e6) {
                        // An InterruptedException raised inside the try surfaces as a
                        // CancellationException, with the interruption kept as its cause.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation")
                                .initCause(e6);
                    }
                }
                case 11: {
                    byte[] data = (byte[]) this.value;
                    ResultKt.throwOnFailure(obj);
                    Outcome parseResult;
                    try {
                        // Empty input yields an empty Success without calling qg3.k.a().
                        if (data.length == 0) {
                            byte[] empty = new byte[0];
                            // A new zero-length array is returned rather than data itself.
                            parseResult = new Success(empty);
                        } else {
                            se3 source = ((qg3) obj3).k.a();
                            // te3.a gets the se3 from qg3.k.a() plus the input bytes, and its
                            // result becomes the Success payload.
                            byte[] decoded = te3.a(source, data);
                            parseResult = new Success(decoded);
                        }
                    } catch (Exception it3) {
                        qf3 error;
                        // An rf3 already carries its error in j, which is reused as is. A vc4 or a
                        // SocketTimeoutException is wrapped in nf3, so a timeout gives
                        // Failure(nf3(e)).
                        if (it3 instanceof rf3) {
                            error = ((rf3) it3).j;
                        } else if (it3 instanceof vc4) {
                            error = new nf3(it3);
                        } else if (it3 instanceof SocketTimeoutException) {
                            error = new nf3(it3);
                        } else {
                            // Cancellation is rethrown so it never becomes a Failure result.
                            if (it3 instanceof CancellationException) {
                                throw it3;
                            }
                            // Anything else is wrapped in ExceptionError and then pf3.
                            ExceptionError wrapped = new ExceptionError(it3);
                            error = new pf3(wrapped);
                        }
                        parseResult = new Failure(error);
                    }
                    return parseResult;
                }
                case 12: {
                    ResultKt.throwOnFailure(obj);
                    CoroutineScope scope = (CoroutineScope) this.value;
                    LifecycleScopeObserver observer = (LifecycleScopeObserver) obj3;
                    LifecycleRegistry lifecycle = observer.j;
                    // Enum states compare by declaration order. At INITIALIZED or later the
                    // observer is added. Otherwise it is never added, and JobCalls.k is applied to the
                    // scope's context.
                    if (lifecycle.getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                        lifecycle.addObserver(observer);
                    } else {
                        // DESTROYED is the only Lifecycle.State declared before INITIALIZED, so
                        // only a destroyed lifecycle reaches this branch.
                        JobCalls.k(scope.getCoroutineContext(), null);
                    }
                    return unit;
                }
                case 13: {
                    NodeHolder update = (NodeHolder) this.value;
                    ResultKt.throwOnFailure(obj);
                    ((UpdatableStateFlow) ((uy) obj3).p).j(update);
                    return unit;
                }
                case 14: {
                    ResultKt.throwOnFailure(obj);
                    WebViewListener listener = ((R2BasicWebView) this.value).getListener();
                    if (listener != null) {
                        PointF point = ((TapEvent) obj3).b;
                        // Without a listener the tap counts as unhandled and false is returned.
                        // Otherwise the listener must be a WebViewTapListener, or the cast throws,
                        // and its e result for the tap point is returned.
                        z = ((WebViewTapListener) listener).e(point);
                    }
                    return z;
                }
                case 15: {
                    ReaderEvent $event = (ReaderEvent) this.value;
                    ResultKt.throwOnFailure(obj);
                    ReaderActivity activity = (ReaderActivity) obj3;
                    if ($event instanceof OutlineEvent) {
                        // The outline and drm branches make the same five calls on a new hv built
                        // over the activity's fragment manager. They differ only in fragment class
                        // and tag.
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        hv transaction = new hv(fragmentManager);
                        transaction.j(R.id.activity_container, transaction.i(TabConstants.class, new Bundle()), "outline", 1);
                        AbstractReaderFragment readerFragment = activity.readerFragment;
                        // Both screen branches require readerFragment to be set. Otherwise KotlinIntrinsics.i0
                        // is called and a NullPointerException follows.
                        if (readerFragment == null) {
                            KotlinIntrinsics.i0("readerFragment");
                            throw null;
                        }
                        transaction.l(readerFragment);
                        transaction.c(null);
                        transaction.f();
                    } else if ($event instanceof DrmEvent) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        hv transaction = new hv(fragmentManager);
                        transaction.j(R.id.activity_container, transaction.i(DrmFragment.class, new Bundle()), "drm", 1);
                        AbstractReaderFragment readerFragment = activity.readerFragment;
                        if (readerFragment == null) {
                            KotlinIntrinsics.i0("readerFragment");
                            throw null;
                        }
                        transaction.l(readerFragment);
                        transaction.c(null);
                        transaction.f();
                    } else if ($event instanceof LinkEvent) {
                        Uri uri = ((LinkEvent) $event).link.j;
                        // A link with no scheme is given http, so URLUtil.isNetworkUrl can accept
                        // it. Links whose scheme is neither http nor https are skipped without any
                        // message.
                        if (uri.getScheme() == null) {
                            uri = uri.buildUpon().scheme("http").build();
                        }
                        if (URLUtil.isNetworkUrl(uri.toString())) {
                            try {
                                try {
                                    // CustomTabsIntentBuilder(17).B() supplies the intent and start options. If no
                                    // activity handles that intent, a plain ACTION_VIEW is tried.
                                    br2 customTabs = new CustomTabsIntentBuilder(17).B();
                                    Intent intent = (Intent) customTabs.k;
                                    intent.setData(uri);
                                    activity.startActivity(intent, (Bundle) customTabs.l);
                                } catch (ActivityNotFoundException e7) {
                                    // The fallback passes the same uri, so it reaches whichever
                                    // activity handles a plain ACTION_VIEW for it.
                                    activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                                }
                            } catch (Exception e8) {
                                // Any other failure, including one from the fallback start, ends
                                // in a call to LinkOpenLog.z0(), and the body still returns Unit.
                                LinkOpenLog.z0();
                            }
                        }
                    } else if ($event instanceof ActionEvent) {
                        ((ActionEvent) $event).action.I(activity);
                    } else {
                        // An unhandled event type calls NoWhenBranch.d(), and the body returns null.
                        NoWhenBranch.d();
                        unit = null;
                    }
                    return unit;
                }
                case 16:
                    ResultKt.throwOnFailure(obj);
                    // The flag is unboxed, so a null value throws instead of counting as false.
                    // The DeferredAwait coroutine is launched in the model's viewModelScope only when the flag is true.
                    if ((Boolean) ((ComposeMutableState) this.value).getValue()) {
                        MainViewModel model = (MainViewModel) obj3;
                        CoroutineBuilders.E(ViewModelKt.getViewModelScope(model), null, null, new DeferredAwait(0, null, model), 3);
                    }
                    return unit;
                case 17: {
                    ResultKt.throwOnFailure(obj);
                    // get returns the scope's ContinuationInterceptor, or null when its context
                    // has none. This element alone is the context passed on below; the rest of the
                    // scope's context is not.
                    CoroutineContext.Element contextElement = ((CoroutineScope) this.value).getCoroutineContext().get(ContinuationInterceptor.Key);
                    CoroutineContext originalContext = contextElement;
                    // The same deferred goes into awaitBlock and is read by X() and S() below.
                    DeferredResult deferred = FavoriteIconHelpers.e();
                    ContinuationBlock block = (ContinuationBlock) obj3;
                    DeferredCompletion awaitBlock = new DeferredCompletion(deferred, block, null, 8);
                    CoroutineBuilders.D(GlobalScope.INSTANCE, originalContext, CoroutineStart.UNDISPATCHED, awaitBlock);
                    // While deferred.X() is false, the result of BlockingRunner.d0 is returned directly. An
                    // InterruptedException only restarts the wait.
                    while (!deferred.X()) {
                        try {
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            outcome = BlockingRunner.d0(originalContext, new DeferredAwait(2, null, deferred));
                        } catch (InterruptedException e9) {
                            continue;
                        }
                        return outcome;
                    }
                    // Reached only when deferred.X() was already true. An IncompleteState state goes to FailuresAndStartOffset.h, a
                    // CompletedExceptionally rethrows its a, and anything else is unwrapped by BackgroundAndStateValue.S.
                    Object state = deferred.S();
                    if (!(state instanceof IncompleteState)) {
                        if (state instanceof CompletedExceptionally) {
                            throw ((CompletedExceptionally) state).a;
                        }
                        outcome = BackgroundAndStateValue.S(state);
                    } else {
                        FailuresAndStartOffset.h("This job has not completed yet");
                    }
                    return outcome;
                }
                case 18: {
                    MutablePreferences preferences = (MutablePreferences) this.value;
                    ResultKt.throwOnFailure(obj);
                    // Stores the enum constant's name, so a constant named FOO is saved as the
                    // string "FOO". Reading it back needs the same names, so renaming a constant
                    // changes what is stored.
                    preferences.set(Params.KEY_TYPE, ((ActionType) obj3).name());
                    return unit;
                }
                case 19: {
                    MutablePreferences preferences = (MutablePreferences) this.value;
                    ResultKt.throwOnFailure(obj);
                    // Same name-based storage as label 18, under KEY_SOURCE.
                    preferences.set(Params.KEY_SOURCE, ((ReadMode) obj3).name());
                    return unit;
                }
                case 20: {
                    MutablePreferences preferences = (MutablePreferences) this.value;
                    ResultKt.throwOnFailure(obj);
                    // Same name-based storage, under KEY_KIND.
                    preferences.set(Params.KEY_KIND, ((Theme) obj3).name());
                    return unit;
                }
                default: {
                    ResultKt.throwOnFailure(obj);
                    ReaderFragment fragment = (ReaderFragment) this.value;
                    // The service is looked up on the context from fragment.K() and then cast to
                    // LayoutInflater.
                    Object systemService = fragment.K().getSystemService("layout_inflater");
                    View view = ((LayoutInflater) systemService).inflate(R.layout.popup_footnote, null);
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes itself to its
                    // content.
                    int width = -2;
                    int height = -2;
                    PopupWindow popupWindow = new PopupWindow(view, width, height);
                    // Outside-touchable together with focusable lets a touch outside the popup
                    // dismiss it, and focus lets it take the back key.
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.setElevation(5.0f);
                    View findViewById = view.findViewById(R.id.footnote);
                    ((TextView) findViewById).setText((CharSequence) obj3);
                    View findViewById2 = view.findViewById(R.id.ib_close);
                    ((ImageButton) findViewById2).setOnClickListener(new PopupCloseListener(1, popupWindow));
                    // Gravity 17 is Gravity.CENTER, so the popup is centred on the window of the
                    // view from fragment.O(), with no offset.
                    popupWindow.showAtLocation(fragment.O(), 17, 0, 0);
                    return unit;
                }
            }
        } catch (Throwable undeclared$) {
            // rethrow$ always throws, so this throw is never reached; it only lets the catch end
            // without returning a value.
            throw rethrow$(undeclared$);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased at run time, so this cast does nothing, and the original Throwable is thrown
        // unchanged even when it is a checked exception.
        throw (T) thrown;
    }
}
