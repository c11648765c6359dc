package de.meldalio.sport.ui.listeners;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a8\u0006\u0006"}, d2 = {"Lde/meldalio/sport/ui/listeners/IOnToolbarPersonalFavoriteButtonClickListener;", "", "Lde/meldalio/sport/ui/listeners/FavoriteChangeState;", "state", "Lkotlin/r2;", "onFavoriteChange", "app_release"}, k = 1, mv = {1, 8, 0})
public interface IOnToolbarPersonalFavoriteButtonClickListener {
    void onFavoriteChange(@NotNull FavoriteChangeState state);
}
