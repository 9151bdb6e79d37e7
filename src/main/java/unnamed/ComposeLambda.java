/*
 * Runs one of ten behaviours through the three-argument callback x, chosen by the kind fixed at
 * construction. Each branch casts captured and the arguments to the types that branch expects. The
 * composable branches (kinds 0, 4 and 6) take a scope receiver, a ComposerBase and boxed Integer
 * flags, and call T() instead of emitting content when Q(...) is false. Kind 8 and the default
 * build and return a Modifier, keeping their helper objects in slots read with L() and filled with
 * i0. Kinds 1, 3, 5 and 7 forward to the captured object, and kind 2 answers a selection update
 * with a Boolean.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.text.TextStyle;

import java.util.List;

import kotlin.jvm.functions.Function1;
import org.lanvevel.marxist.android.R;

/**
 * Both fields are final, so an instance always runs the same branch with the same captured object.
 */
public final class ComposeLambda implements TernaryFunction {
   /**
    * Values 0 to 8 pick a numbered case; any other int, negatives included, falls to the default
    * branch, which builds the magnifier modifier.
    */
   public final int kind;
   /**
    * Must match the kind, for example a String for kind 6 or an OwnedMutex for kind 5, or x throws
    * ClassCastException at its first cast.
    */
   public final Object captured;

   public ComposeLambda(int kind, Object captured) {
      this.kind = kind;
      this.captured = captured;
   }

   /**
    * Fixes kind at 5 with the mutex as captured, so x takes the branch that clears the mutex's
    * OwnedMutex.r entry and then calls h(null).
    */
   public ComposeLambda(OwnedMutex mutex, MutexWaiter owner) {
      this.kind = 5;
      this.captured = mutex;
   }

   /**
    * The arguments mean different things per kind. For kinds 0, 4 and 6 they are a receiver, a
    * ComposerBase and Integer flags. For kind 2 they are two Integer offsets and a Boolean. Kind 3
    * reads only second, and kinds 5 and 7 read none.
    */
   @Override
   public final Object x(Object first, Object second, Object third) {
      Modifier.Companion companion = Modifier.Companion;
      EmptySlot empty = EmptySlotMarker.a;
      // Only kind 2 can turn this false; no other branch reads it.
      boolean result = true;
      // Shared return value for the Unit-returning branches; case 0 replaces it with null for a
      // state of unknown type.
      Object unit = kotlin.Unit.INSTANCE;
      Object captured = this.captured;
      // Branches return unit, a Boolean or a modifier. Branches that meet a value they do not know
      // call NoWhenBranch.d() and return null.
      switch (this.kind) {
         case 0: {
            ComposeState state = (ComposeState) captured;
            PaddingValuesAdapter padding = (PaddingValuesAdapter) first;
            ComposerBase composer = (ComposerBase) second;
            int changed = (Integer) third;
            // getClass() is called only so that a null padding throws NullPointerException before
            // any composer call.
            padding.getClass();
            // f(padding) sets one of the two bits under mask 6 only when neither is set yet: true
            // adds 4, false adds 2. For example, changed 0 becomes 4 or 2, while an incoming 4 or
            // 2 is kept as is.
            if ((changed & 6) == 0) {
               changed |= composer.f(padding) ? 4 : 2;
            }

            // The second argument is false only when the bits under mask 0x13 equal exactly 18.
            // For example, changed 18 gives 18 & 0x13 = 18, so it is false; changed 4 gives 0, so
            // it is true. When Q is false, the else path calls T() and none of the three views is
            // called.
            if (composer.Q(changed & 1, (changed & 0x13) != 18)) {
               // The value is read once, so every instanceof test and the cast below see the same
               // object.
               ScreenState value = (ScreenState) state.getValue();
               if (value instanceof LoadingState) {
                  // Each view runs inside its own Y(...)/q(false) pair with a distinct key and
                  // receives PaddingModifiers.W(companion, padding) as its modifier.
                  composer.Y(1827592846);
                  AutoMirroredLeftCache.loadingView(PaddingModifiers.W(companion, padding), composer, 0);
                  composer.q(false);
               } else if (value instanceof LoadedState) {
                  composer.Y(1827597540);
                  LoadedState loaded = (LoadedState) value;
                  // The loaded view is the only one that also gets the state's data and info
                  // fields.
                  AutoMirroredLeftCache.loadedView(loaded.data, loaded.info, PaddingModifiers.W(companion, padding), composer, 0);
                  composer.q(false);
               } else if (value instanceof ErrorState) {
                  composer.Y(1827604847);
                  AutoMirroredLeftCache.errorView(PaddingModifiers.W(companion, padding), composer, 0);
                  composer.q(false);
               } else {
                  // A state outside the three known types still opens and closes its group, then
                  // calls NoWhenBranch.d() and makes the method return null.
                  composer.Y(1827591057);
                  composer.q(false);
                  NoWhenBranch.d();
                  unit = null;
               }
            } else {
               composer.T();
            }

            return unit;
         }
         // Casts first to Throwable and passes it to the captured OneArgFunction's c. A null first
         // passes through as null, a non-Throwable first throws ClassCastException, and second and
         // third are ignored.
         case 1: {
            ((OneArgFunction) captured).c((Throwable) first);
            return unit;
         }
         case 2: {
            // Returns true only when state.C is true, the offsets differ from the current packed
            // selection, and both lie within the text bounds.
            CoreTextFieldState state = (CoreTextFieldState) captured;
            int start = (Integer) first;
            int end = (Integer) second;
            boolean booleanValue = (Boolean) third;
            // With the flag false, state.D.c receives start and then end, in that order; with the
            // flag true, neither call happens.
            if (!booleanValue) {
               state.D.c(start);
            }

            if (!booleanValue) {
               state.D.c(end);
            }

            if (state.C) {
               long selection = state.A.b;
               int ignored = PackedTextRange.c;
               // state.A.b holds two ints in one long: start is compared with the high 32 bits and
               // end with the low 32 bits. For example, a selection of (3L << 32) | 7 with start 3
               // and end 7 matches, so nothing is updated and false is returned.
               if (start != (int) (selection >> 32) || end != (int) (selection & 0xffffffffL)) {
                  int min = Math.min(start, end);
                  SelectionHandleState none = SelectionHandleState.None;
                  // The range may end exactly at the text length. With length 4, (1, 4) is
                  // accepted, while (2, 5) or (-1, 2) takes the else path, which calls u(false)
                  // and r(None) and returns false.
                  if (min >= 0 && Math.max(start, end) <= state.A.a.k.length()) {
                     // A non-empty range with the flag false calls E.e(true). An empty range, or
                     // the flag true, calls u(false) and then r(None) instead.
                     if (!booleanValue && start != end) {
                        state.E.e(true);
                     } else {
                        FieldSelectionManager manager = state.E;
                        manager.u(false);
                        manager.r(none);
                     }

                     // A new TextFieldValueData is built from the existing text object state.A.a
                     // and the range SearchIconHelpers.c(start, end), with null as the third
                     // argument, and handed to onValueChange.c. Only in-range requests reach this
                     // call.
                     ValueChangeCallback onValueChange = state.B.v;
                     cj text = state.A.a;
                     long range = SearchIconHelpers.c(start, end);
                     onValueChange.c(new TextFieldValueData(text, range, null));
                  } else {
                     FieldSelectionManager manager = state.E;
                     manager.u(false);
                     manager.r(none);
                     result = false;
                  }
               } else {
                  result = false;
               }
            } else {
               result = false;
            }

            return result;
         }
         case 3: {
            // Only second is read: its long field c is passed with SelectionAdjustment.q to
            // target.k.a. A null second throws NullPointerException, and first and third are
            // ignored.
            DragStartObserver target = (DragStartObserver) captured;
            PointerChange current = (PointerChange) second;
            long position = current.c;
            target.k.a(position, SelectionAdjustment.q);
            return unit;
         }
         case 4: {
            // Builds a help sheet for the captured ValueFunction: a title string and a list of
            // HelpItem entries, each made of an icon, a title and a description, are passed to
            // AutoMirroredLeftCache.helpSheet.
            ValueFunction topic = (ValueFunction) captured;
            ColumnScopeHolder column = (ColumnScopeHolder) first;
            ComposerBase composer = (ComposerBase) second;
            int changed = (Integer) third;
            // getClass() here only makes a null column throw NullPointerException.
            column.getClass();
            // False only when the bits under mask 0x11 equal exactly 16. For example, changed 16
            // gives false and the else path calls T(), while changed 17 gives 17 and proceeds.
            if (composer.Q(changed & 1, (changed & 0x11) != 16)) {
               // The same ordinal map is read twice, once for the title and once for the items.
               // Both switches must therefore cover the same cases 1 to 6. An unmapped value calls
               // NoWhenBranch.d() and returns null.
               int[] switchMap = ValueFunctionSwitchMap.$SwitchMap$unnamed$ValueFunction;
               int titleRes;
               switch (switchMap[topic.ordinal()]) {
                  case 1:
                     titleRes = R.string.help_feed_title;
                     break;
                  case 2:
                     titleRes = R.string.help_books_title;
                     break;
                  case 3:
                     titleRes = R.string.help_search_title;
                     break;
                  case 4:
                     titleRes = R.string.help_saved_title;
                     break;
                  case 5:
                     titleRes = R.string.help_settings_title;
                     break;
                  case 6:
                     titleRes = R.string.help_article_title;
                     break;
                  default:
                     NoWhenBranch.d();
                     return null;
               }

               // The title lookup runs before the item switch makes any Y(...) call.
               String title = UiHelpers.v(titleRes, composer);
               List items;
               switch (switchMap[topic.ordinal()]) {
                  case 1: {
                     // Feed help: four items, using the list, favorite, search and refresh icons.
                     composer.Y(-2080933849);
                     items = StdlibCalls.I(
                        new HelpItem[]{
                           new HelpItem(
                              ListIconHelpers.m(),
                              UiHelpers.v(R.string.help_feed_read_title, composer),
                              UiHelpers.v(R.string.help_feed_read_desc, composer)
                           ),
                           new HelpItem(
                              FavoriteIconHelpers.u(),
                              UiHelpers.v(R.string.help_feed_save_title, composer),
                              UiHelpers.v(R.string.help_feed_save_desc, composer)
                           ),
                           new HelpItem(
                              SearchIconHelpers.j(),
                              UiHelpers.v(R.string.help_feed_search_title, composer),
                              UiHelpers.v(R.string.help_feed_search_desc, composer)
                           ),
                           new HelpItem(
                              RefreshIconHelpers.u(),
                              UiHelpers.v(R.string.help_feed_refresh_title, composer),
                              UiHelpers.v(R.string.help_feed_refresh_desc, composer)
                           )
                        }
                     );
                     composer.q(false);
                     break;
                  }
                  case 2: {
                     // Books help: three items, the first using the book icon.
                     composer.Y(-2080909098);
                     // Book icon, built once and cached
                     VectorImage bookIcon = BookIconCache.r;
                     // After the first build stores the image in BookIconCache.r, later runs skip
                     // the path construction and reuse that VectorImage. path.a is added to the
                     // builder with a solid fill of ComposeColors.b, and builder.b() gives the
                     // stored image.
                     if (bookIcon == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.Book", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = PathFillTypes.a;
                        long color = ComposeColors.b;
                        SolidColorFill fill = new SolidColorFill(color);
                        eo path = new eo(3, false);
                        path.l(18.0F, 2.0F);
                        path.j(6.0F, 2.0F);
                        path.g(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.q(16.0F);
                        path.g(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.i(12.0F);
                        path.g(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.j(20.0F, 4.0F);
                        path.g(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.e();
                        path.l(9.0F, 4.0F);
                        path.i(2.0F);
                        path.q(5.0F);
                        path.k(-1.0F, -0.75F);
                        path.j(9.0F, 9.0F);
                        path.j(9.0F, 4.0F);
                        path.e();
                        path.l(18.0F, 20.0F);
                        path.j(6.0F, 20.0F);
                        path.j(6.0F, 4.0F);
                        path.i(1.0F);
                        path.q(9.0F);
                        path.k(3.0F, -2.25F);
                        path.j(13.0F, 13.0F);
                        path.j(13.0F, 4.0F);
                        path.i(5.0F);
                        path.q(16.0F);
                        path.e();
                        ImageVectorBuilder.a(builder, path.a, fill);
                        bookIcon = builder.b();
                        BookIconCache.r = bookIcon;
                     }

                     items = StdlibCalls.I(
                        new HelpItem[]{
                           new HelpItem(
                              bookIcon,
                              UiHelpers.v(R.string.help_books_open_title, composer),
                              UiHelpers.v(R.string.help_books_open_desc, composer)
                           ),
                           new HelpItem(
                              ArrowDownIconHelpers.t(),
                              UiHelpers.v(R.string.help_books_download_title, composer),
                              UiHelpers.v(R.string.help_books_download_desc, composer)
                           ),
                           new HelpItem(
                              CheckCircleIcon.j(),
                              UiHelpers.v(R.string.help_books_offline_title, composer),
                              UiHelpers.v(R.string.help_books_offline_desc, composer)
                           )
                        }
                     );
                     composer.q(false);
                     break;
                  }
                  case 3: {
                     // Search help: three items. The first item is built before the history icon
                     // cache is checked.
                     composer.Y(-2080889807);
                     VectorImage searchIcon = SearchIconHelpers.j();
                     String typeTitle = UiHelpers.v(R.string.help_search_type_title, composer);
                     String typeDesc = UiHelpers.v(R.string.help_search_type_desc, composer);
                     HelpItem typeItem = new HelpItem(searchIcon, typeTitle, typeDesc);
                     // History icon, built once and cached
                     VectorImage historyIcon = lv.u;
                     // Same build-once pattern as the book icon, with the result kept in the
                     // static history-icon field.
                     if (historyIcon == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.History", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = PathFillTypes.a;
                        long color = ComposeColors.b;
                        SolidColorFill fill = new SolidColorFill(color);
                        eo path = new eo(3, false);
                        path.l(13.0F, 3.0F);
                        path.g(-4.97F, 0.0F, -9.0F, 4.03F, -9.0F, 9.0F);
                        path.j(1.0F, 12.0F);
                        path.k(3.89F, 3.89F);
                        path.k(0.07F, 0.14F);
                        path.j(9.0F, 12.0F);
                        path.j(6.0F, 12.0F);
                        path.g(0.0F, -3.87F, 3.13F, -7.0F, 7.0F, -7.0F);
                        path.n(7.0F, 3.13F, 7.0F, 7.0F);
                        path.n(-3.13F, 7.0F, -7.0F, 7.0F);
                        path.g(-1.93F, 0.0F, -3.68F, -0.79F, -4.94F, -2.06F);
                        path.k(-1.42F, 1.42F);
                        path.f(8.27F, 19.99F, 10.51F, 21.0F, 13.0F, 21.0F);
                        path.g(4.97F, 0.0F, 9.0F, -4.03F, 9.0F, -9.0F);
                        path.n(-4.03F, -9.0F, -9.0F, -9.0F);
                        path.e();
                        path.l(12.0F, 8.0F);
                        path.q(5.0F);
                        path.k(4.25F, 2.52F);
                        path.k(0.77F, -1.28F);
                        path.k(-3.52F, -2.09F);
                        path.j(13.5F, 8.0F);
                        path.e();
                        ImageVectorBuilder.a(builder, path.a, fill);
                        historyIcon = builder.b();
                        lv.u = historyIcon;
                     }

                     // The array order (type, recent, open) is the order in which the list is
                     // built.
                     HelpItem[] entries = new HelpItem[3];
                     entries[0] = typeItem;
                     String recentTitle = UiHelpers.v(R.string.help_search_recent_title, composer);
                     String recentDesc = UiHelpers.v(R.string.help_search_recent_desc, composer);
                     entries[1] = new HelpItem(historyIcon, recentTitle, recentDesc);
                     VectorImage openIcon = ListIconHelpers.m();
                     String openTitle = UiHelpers.v(R.string.help_search_open_title, composer);
                     String openDesc = UiHelpers.v(R.string.help_search_open_desc, composer);
                     entries[2] = new HelpItem(openIcon, openTitle, openDesc);
                     items = StdlibCalls.I(entries);
                     composer.q(false);
                     break;
                  }
                  case 4: {
                     // Saved help: three items, the first using the bookmark icon.
                     composer.Y(-2080870692);
                     // Bookmark icon, built once and cached
                     VectorImage bookmarkIcon = PaddingModifiers.M;
                     // Same build-once pattern, with the image kept in PaddingModifiers.M.
                     if (bookmarkIcon == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.Bookmark", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = PathFillTypes.a;
                        long color = ComposeColors.b;
                        SolidColorFill fill = new SolidColorFill(color);
                        eo path = new eo(3, false);
                        path.l(17.0F, 3.0F);
                        path.h(7.0F);
                        path.g(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.q(16.0F);
                        path.k(7.0F, -3.0F);
                        path.k(7.0F, 3.0F);
                        path.p(5.0F);
                        path.g(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.e();
                        ImageVectorBuilder.a(builder, path.a, fill);
                        bookmarkIcon = builder.b();
                        PaddingModifiers.M = bookmarkIcon;
                     }

                     items = StdlibCalls.I(
                        new HelpItem[]{
                           new HelpItem(
                              bookmarkIcon,
                              UiHelpers.v(R.string.help_saved_what_title, composer),
                              UiHelpers.v(R.string.help_saved_what_desc, composer)
                           ),
                           new HelpItem(
                              CheckCircleIcon.j(),
                              UiHelpers.v(R.string.help_saved_offline_title, composer),
                              UiHelpers.v(R.string.help_saved_offline_desc, composer)
                           ),
                           new HelpItem(
                              FavoriteIconHelpers.u(),
                              UiHelpers.v(R.string.help_saved_remove_title, composer),
                              UiHelpers.v(R.string.help_saved_remove_desc, composer)
                           )
                        }
                     );
                     composer.q(false);
                     break;
                  }
                  case 5: {
                     // Settings help: four items covering theme, text, language and notifications.
                     composer.Y(-2080850929);
                     items = StdlibCalls.I(
                        new HelpItem[]{
                           new HelpItem(
                              SettingsIconAndShapes.A(),
                              UiHelpers.v(R.string.help_settings_theme_title, composer),
                              UiHelpers.v(R.string.help_settings_theme_desc, composer)
                           ),
                           new HelpItem(
                              EditIcon.n(),
                              UiHelpers.v(R.string.help_settings_text_title, composer),
                              UiHelpers.v(R.string.help_settings_text_desc, composer)
                           ),
                           new HelpItem(
                              PlaceIconHelpers.s(),
                              UiHelpers.v(R.string.help_settings_language_title, composer),
                              UiHelpers.v(R.string.help_settings_language_desc, composer)
                           ),
                           new HelpItem(
                              jz5.k(),
                              UiHelpers.v(R.string.help_settings_notify_title, composer),
                              UiHelpers.v(R.string.help_settings_notify_desc, composer)
                           )
                        }
                     );
                     composer.q(false);
                     break;
                  }
                  case 6: {
                     // Article help: four items. The text, save and share items are built first,
                     // and the links item, which needs the cached link icon, comes last.
                     composer.Y(-2080824681);
                     HelpItem textItem = new HelpItem(
                        EditIcon.n(),
                        UiHelpers.v(R.string.help_article_text_title, composer),
                        UiHelpers.v(R.string.help_article_text_desc, composer)
                     );
                     HelpItem saveItem = new HelpItem(
                        FavoriteIconHelpers.u(),
                        UiHelpers.v(R.string.help_article_save_title, composer),
                        UiHelpers.v(R.string.help_article_save_desc, composer)
                     );
                     HelpItem shareItem = new HelpItem(
                        ShareIcon.t(),
                        UiHelpers.v(R.string.help_article_share_title, composer),
                        UiHelpers.v(R.string.help_article_share_desc, composer)
                     );
                     // Link icon, built once and cached
                     VectorImage linkIcon = KotlinIntrinsics.l;
                     // Same build-once pattern, with the image kept in KotlinIntrinsics.l.
                     if (linkIcon == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.Link", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = PathFillTypes.a;
                        long color = ComposeColors.b;
                        SolidColorFill fill = new SolidColorFill(color);
                        eo path = new eo(3, false);
                        path.l(17.0F, 7.0F);
                        path.i(-4.0F);
                        path.q(2.0F);
                        path.i(4.0F);
                        path.g(1.65F, 0.0F, 3.0F, 1.35F, 3.0F, 3.0F);
                        path.n(-1.35F, 3.0F, -3.0F, 3.0F);
                        path.i(-4.0F);
                        path.q(2.0F);
                        path.i(4.0F);
                        path.g(2.76F, 0.0F, 5.0F, -2.24F, 5.0F, -5.0F);
                        path.n(-2.24F, -5.0F, -5.0F, -5.0F);
                        path.e();
                        path.l(11.0F, 15.0F);
                        path.j(7.0F, 15.0F);
                        path.g(-1.65F, 0.0F, -3.0F, -1.35F, -3.0F, -3.0F);
                        path.n(1.35F, -3.0F, 3.0F, -3.0F);
                        path.i(4.0F);
                        path.j(11.0F, 7.0F);
                        path.j(7.0F, 7.0F);
                        path.g(-2.76F, 0.0F, -5.0F, 2.24F, -5.0F, 5.0F);
                        path.n(2.24F, 5.0F, 5.0F, 5.0F);
                        path.i(4.0F);
                        path.q(-2.0F);
                        path.e();
                        path.l(8.0F, 11.0F);
                        path.i(8.0F);
                        path.q(2.0F);
                        path.j(8.0F, 13.0F);
                        path.e();
                        ImageVectorBuilder.a(builder, path.a, fill);
                        linkIcon = builder.b();
                        KotlinIntrinsics.l = linkIcon;
                     }

                     HelpItem[] entries = new HelpItem[4];
                     entries[0] = textItem;
                     entries[1] = saveItem;
                     entries[2] = shareItem;
                     String linksTitle = UiHelpers.v(R.string.help_article_links_title, composer);
                     String linksDesc = UiHelpers.v(R.string.help_article_links_desc, composer);
                     entries[3] = new HelpItem(linkIcon, linksTitle, linksDesc);
                     items = StdlibCalls.I(entries);
                     composer.q(false);
                     break;
                  }
                  // Like case 0's unknown state, this opens and closes a Y(...)/q(false) pair
                  // before NoWhenBranch.d(), so helpSheet is not reached.
                  default:
                     composer.Y(-2080931567);
                     composer.q(false);
                     NoWhenBranch.d();
                     return null;
               }

               // Each mapped case arrives here with its own items list, and helpSheet always gets
               // null as its third argument and 0 as its flags.
               AutoMirroredLeftCache.helpSheet(title, items, null, composer, 0);
            } else {
               composer.T();
            }

            return unit;
         }
         // Ignores all three arguments and works only on the captured OwnedMutex.
         case 5: {
            OwnedMutex mutex = (OwnedMutex) captured;
            // The mutex's slot in OwnedMutex.r is cleared before h(null) runs.
            OwnedMutex.r.set(mutex, null);
            mutex.h(null);
            return unit;
         }
         case 6: {
            // Shows the captured String with MaterialText.b. The TextStyle comes from field n of
            // the TypographyStyles value and the color from field a of the SchemeColors value,
            // both read through composer.j. The other parameters are zero, null or false, and
            // 131066 is passed as the final int.
            String text = (String) captured;
            RowScopeAdapter row = (RowScopeAdapter) first;
            ComposerBase composer = (ComposerBase) second;
            int changed = (Integer) third;
            row.getClass();
            // Same flag test as case 4: false only when the bits under mask 0x11 equal 16.
            if (composer.Q(changed & 1, (changed & 0x11) != 16)) {
               TextStyle style = ((TypographyStyles) composer.j(LocalTypographyHolder.a)).n;
               long color = ((SchemeColors) composer.j(LocalColorSchemeHolder.a)).a;
               MaterialText.b(
                  text,
                  null,
                  color,
                  0L,
                  null,
                  0L,
                  null,
                  null,
                  0L,
                  0,
                  false,
                  0,
                  0,
                  style,
                  composer,
                  0,
                  0,
                  131066
               );
            } else {
               composer.T();
            }

            return unit;
         }
         // Calls d() on the captured RunnableStep and ignores all three arguments.
         case 7: {
            ((RunnableStep) captured).d();
            return unit;
         }
         // Returns a pointer-input Modifier built on Modifier.Companion inside a Y(...)/q(false)
         // pair. Only second and third are used, and the cast of third throws ClassCastException
         // for a non-Integer and NullPointerException for null.
         case 8: {
            PointerHandler handler = (PointerHandler) captured;
            ComposerBase composer = (ComposerBase) second;
            ((Integer) third).getClass();
            composer.Y(-102778667);
            // Created only when L() yields the empty marker, then passed to i0. On other runs the
            // value L() returns at this step is used, and the cast below requires it to be a
            // CoroutineScope.
            Object scopeSlot = composer.L();
            if (scopeSlot == empty) {
               scopeSlot = ComposeEffects.w(composer);
               composer.i0(scopeSlot);
            }

            kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) scopeSlot;
            // Same pattern for the state holder, which starts as UiHelpers.m(null) and is later
            // given both to the effect and to the input handler.
            Object stateSlot = composer.L();
            if (stateSlot == empty) {
               stateSlot = UiHelpers.m(null);
               composer.i0(stateSlot);
            }

            ComposeMutableState state = (ComposeMutableState) stateSlot;
            // UiHelpers.r receives the latest handler on every run, unlike the two slots above, which
            // are filled only once.
            ComposeMutableState currentHandler = UiHelpers.r(handler, composer);
            // f(null) is called on every run. A true result, or an empty slot, builds a fresh
            // le(state, 10) and passes it to i0.
            boolean effectChanged = composer.f(null);
            Object effect = composer.L();
            if (effectChanged || effect == empty) {
               effect = new le(state, 10);
               composer.i0(effect);
            }

            // ComposeEffects.b receives a null key and the effect object taken from the slot.
            ComposeEffects.b(null, (Function1<Object, Object>) effect, composer);
            // Uses | rather than ||, so h(scope), f(null) and f(currentHandler) are all called on
            // every run, even when an earlier one returns true.
            boolean inputChanged = composer.h(scope) | composer.f(null) | composer.f(currentHandler);
            Object inputHandler = composer.L();
            if (inputChanged || inputHandler == empty) {
               // LatestPointerInput receives the same scope, state and handler holder objects that
               // the checks above were made on.
               inputHandler = new LatestPointerInput(scope, state, currentHandler);
               composer.i0(inputHandler);
            }

            // The handler goes to PointerInputModifier.a with a null key, and the resulting
            // modifier is what x returns.
            Modifier modified = PointerInputModifier.a(companion, null, (PointerInputEventHandler) inputHandler);
            composer.q(false);
            return modified;
         }
         // Reached for any kind outside 0 to 8. Wraps the incoming modifier through
         // MagnifierModifiers.j inside a Y(...)/q(false) pair, and only first and second are used.
         default: {
            FieldSelectionManager manager = (FieldSelectionManager) captured;
            Modifier modifier = (Modifier) first;
            ComposerBase composer = (ComposerBase) second;
            ((Integer) third).getClass();
            composer.Y(1980580247);
            // The density is read on every run; the f(density) check below decides whether the
            // callback is rebuilt.
            DensityValues density = (DensityValues) composer.j(LocalComposeDensity.h);
            Object stateSlot = composer.L();
            if (stateSlot == empty) {
               // The state starts at UiHelpers.m(new PackedIntSize(0L)) and is created once; the
               // same object is passed to both the supplier and the callback below.
               stateSlot = UiHelpers.m(new PackedIntSize(0L));
               composer.i0(stateSlot);
            }

            ComposeMutableState state = (ComposeMutableState) stateSlot;
            // When h(manager) is true or the slot is empty, a new MergedCaptureLambda(24, manager,
            // state) is built and passed to i0.
            boolean managerChanged = composer.h(manager);
            Object supplierSlot = composer.L();
            if (managerChanged || supplierSlot == empty) {
               supplierSlot = new MergedCaptureLambda(24, manager, state);
               composer.i0(supplierSlot);
            }

            NoArgFunction supplier = (NoArgFunction) supplierSlot;
            boolean densityChanged = composer.f(density);
            Object callbackSlot = composer.L();
            // When the density check is true or the slot is empty, a new
            // MagnifierSizeSetter(density, state, 0) replaces the stored callback.
            if (densityChanged || callbackSlot == empty) {
               callbackSlot = new MagnifierSizeSetter(density, state, 0);
               composer.i0(callbackSlot);
            }

            Function1<Object, Object> callback = (Function1<Object, Object>) callbackSlot;
            si unusedField = DefaultBranchMarker.a;
            // The supplier and the callback reach MagnifierModifiers.j together through a single
            // new kq(6, supplier, callback) argument.
            Modifier modified = MagnifierModifiers.j(modifier, new kq(6, supplier, callback));
            composer.q(false);
            return modified;
         }
      }
   }
}
