package androidx.compose.material;

import kotlin.Metadata;

@Metadata(d1 = {"\0\n\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0*\u001e\b\0\u0010\0\u001a\u0004\b\0\u0010\u0001\"\b\u0012\u0004\u0012\u0002H\u00010\u00022\b\u0012\u0004\u0012\u0002H\u00010\u0002\u00a8\u0006\u0003"}, d2 = {"InternalAtomicReference", "V", "Ljava/util/concurrent/atomic/AtomicReference;", "material_release"}, k = 2, mv = {1, 8, 0}, xi = 48)
public final class ActualJvmKt {
}
