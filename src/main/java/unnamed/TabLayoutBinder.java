/*
 * Reuses four untyped fields across three unrelated routines, each of which casts them to its own
 * types. populateTabs fills an OutlineTabLayout from entry titles and syncs selection with a
 * ViewPager2. drainPending binds records into a Buffer, feeds a Collector2 and packs the results
 * into bit flags. release unregisters callbacks from a Context and clears a weak reference. The
 * attached flag guards drainPending against re-entry and lets release run only once.
 */
package unnamed;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.reflect.KProperty;

public final class TabLayoutBinder {
	public boolean attached;
	public Object pager;
	public Object host;
	public Object callbacks;
	public Object adapter;

	public void populateTabs() {
		OutlineTabLayout tabLayout = (OutlineTabLayout) this.host;
		tabLayout.i();
		TabCountSource tabCountSource = (TabCountSource) this.adapter;
		if (tabCountSource != null) {
			int count = tabCountSource.getCount();

			int i;
			TabItem tab;
			for (i = 0; i < count; i = i + 1) {
				tab = tabLayout.g();
				List tabs = (List) ((OutlineTabs) this.callbacks).tabs;
				KProperty[] properties = TabConstants.LAZY_PROPERTIES;
				// Tab i takes its title from entry i, so the entries list must hold at least count
				// items.
				int titleResId = ((TabEntry) tabs.get(i)).titleResId;
				View view = tab.view;
				if (view == null) {
					ErrorLog.error("Tab not attached to a TabLayout");
					// Returning here leaves any tabs already added in place and skips the
					// selection step.
					return;
				}

				CharSequence text = view.getResources().getText(titleResId);
				if (TextUtils.isEmpty((CharSequence) null) && !TextUtils.isEmpty(text)) {
					tab.tabView.setContentDescription(text);
				}

				tab.text = text;
				TabView tabView = tab.tabView;
				if (tabView != null) {
					tabView.refresh();
				}

				tabLayout.a(tab, false);
			}

			if (count > 0) {
				i = tabLayout.getTabCount() - 1;
				// Clamps the pager's current item to the last tab; for example, item 5 with a tab
				// count of 3 selects position 2.
				int selected = Math.min(((ViewPager2) this.pager).getCurrentItem(), i);
				if (selected != tabLayout.getSelectedTabPosition()) {
					tab = tabLayout.f(selected);
					tabLayout.j(tab, true);
				}
			}
		}
	}

	public int drainPending(final Request2 request, final Options options, final boolean flag) {
		Collector2 collector = (Collector2) this.pager;
		Buffer buffer = (Buffer) this.adapter;
		if (this.attached) {
			// A nested call made while draining is already in progress returns 0 with no flags
			// set.
			return 0;
		}

		boolean changed;
		int hasChangedEnabled = 0;
		int hasEnabled = 0;

		try {
			this.attached = true;
			ObjectPool pool = ((FlowSource) this.callbacks).open(request, options);
			ItemList items = (ItemList) pool.items;
			int size = items.size();
			boolean allClean = true;

			for (int i = 0; i < size; i = i + 1) {
				ItemRecord record = (ItemRecord) items.get(i);
				// When any record is dirty or hidden, only new records are bound below; otherwise
				// every record is bound.
				if (record.dirty || record.hidden) {
					allClean = false;
					break;
				}
			}

			int count = items.size();

			for (int i = 0; i < count; i = i + 1) {
				ItemRecord record = (ItemRecord) items.get(i);
				if (allClean || ItemUtils.isNew(record)) {
					((Binder) this.host).bind(record.key, buffer, record.index, true);
					if (!buffer.pending.isEmpty()) {
						collector.collect(record.id, buffer, ItemUtils.isNew(record));
						// Clearing after each collect means the next record starts from an empty
						// buffer.
						buffer.clear();
					}
				}
			}

			changed = collector.process(pool, flag);
			count = items.size();

			for (int i = 0; i < count; i = i + 1) {
				ItemRecord record = (ItemRecord) items.get(i);
				if (!BitUtils.isSame(ItemUtils.measure(record, true), 0L) && record.isEnabled()) {
					hasChangedEnabled = 1;
					break;
				}
			}

			int count2 = items.size();

			for (int i = 0; i < count2; i = i + 1) {
				if (((ItemRecord) items.get(i)).isEnabled()) {
					hasEnabled = 1;
					break;
				}
			}
		} finally {
			// Resetting in finally keeps a thrown exception from blocking later drains.
			this.attached = false;
		}

		// Bit 0 means the collector reported a change, bit 1 an enabled record with a non-zero
		// measure, and bit 2 any enabled record; for example, a change plus an enabled unmeasured
		// record gives 1 | 4 = 5.
		return (changed ? 1 : 0) | (hasChangedEnabled << 1) | (hasEnabled << 2);
	}


	public synchronized void release() {
		// Together with synchronized, this makes a second release call return without doing
		// anything.
		if (this.attached) {
			return;
		}
		this.attached = true;
		Context context = (Context) this.adapter;
		// Without a context nothing is unregistered, but the weak reference is still cleared.
		if (context != null) {
			((CallbackRegistry) this.pager).unregister(context);
			context.unregisterComponentCallbacks((ComponentCallbacks) this.callbacks);
		}

		((WeakReference) this.host).clear();
	}

}
