package androidx.compose.ui.text.input;

import android.view.View;

import androidx.compose.runtime.Immutable;
import androidx.compose.ui.text.ExperimentalTextApi;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u00e7\u0080\u0001\u0018\0*\b\b\0\u0010\u0002*\u00020\u00012\u00020\u0003J\u001f\u0010\b\u001a\u00028\u00002\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006H&\u00a2\u0006\u0004\b\b\u0010\t\u00f8\u0001\0\u0082\u0002\u0006\n\u0004\b!0\u0001\u00a8\u0006\n\u00c0\u0006\u0001"}, d2 = {"Landroidx/compose/ui/text/input/PlatformTextInputPlugin;", "Landroidx/compose/ui/text/input/PlatformTextInputAdapter;", "T", "", "Landroidx/compose/ui/text/input/PlatformTextInput;", "platformTextInput", "Landroid/view/View;", "view", "a", "(Landroidx/compose/ui/text/input/PlatformTextInput;Landroid/view/View;)Landroidx/compose/ui/text/input/PlatformTextInputAdapter;", "ui-text_release"}, k = 1, mv = {1, 8, 0})
@Immutable
@ExperimentalTextApi
public interface PlatformTextInputPlugin<T extends PlatformTextInputAdapter> {
    @NotNull
    T a(@NotNull PlatformTextInput platformTextInput, @NotNull View view);
}
