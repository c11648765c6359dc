package androidx.compose.ui.platform;

import androidx.compose.runtime.Stable;
import androidx.compose.ui.ExperimentalComposeUiApi;

@kotlin.Metadata(d1 = {"\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0005\bg\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\b\u0010\u0004\u001a\u00020\u0002H\u0017J\b\u0010\u0005\u001a\u00020\u0002H&J\b\u0010\u0006\u001a\u00020\u0002H\u0017\u00f8\u0001\0\u0082\u0002\u0006\n\u0004\b!0\u0001\u00a8\u0006\u0007\u00c0\u0006\u0001"}, d2 = {"Landroidx/compose/ui/platform/SoftwareKeyboardController;", "", "Lkotlin/r2;", "show", "b", "hide", "a", "ui_release"}, k = 1, mv = {1, 8, 0})
@Stable
@ExperimentalComposeUiApi
public interface SoftwareKeyboardController {

    @kotlin.Deprecated(message = "Use hide instead.", replaceWith = @kotlin.ReplaceWith(expression = "hide()", imports = {}))
    default void a() {
        hide();
    }

    @kotlin.Deprecated(message = "Use show instead.", replaceWith = @kotlin.ReplaceWith(expression = "show()", imports = {}))
    default void b() {
        show();
    }

    void hide();

    void show();
}
