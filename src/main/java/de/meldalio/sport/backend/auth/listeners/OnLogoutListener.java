package de.meldalio.sport.backend.auth.listeners;

import kotlin.k0;

@k0(d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0010\u000b\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&¨\u0006\u0006"}, d2 = {"Lde/meldalio/sport/backend/auth/listeners/OnLogoutListener;", "", "", "success", "Lkotlin/t2;", "onLogout", "app_release"}, k = 1, mv = {1, 9, 0})
public interface OnLogoutListener {
    void onLogout(boolean success);
}
