// Stand-in for the sticky headers library's (org.zakariya.stickyheaders) SectioningAdapter: a RecyclerView adapter
// over sections, each an optional header row followed by its item rows, mapped to flat adapter positions.
// Headers are plain rows here (laid out by any LinearLayoutManager); section footers are not supported.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {
    private static final int KIND_HEADER = 0;
    private static final int KIND_ITEM = 1;

    /** Per adapter position: section index, item index in the section (-1 for a header), in two arrays. */
    private int[] positionSection;
    private int[] positionItem;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Placeholder row a sticky header layout would put under a floating header; unused by the plain layout. */
    public static class GhostHeaderViewHolder extends ViewHolder {
        public GhostHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    /** Must stay false: this stand-in lays out no section footers. */
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    /** View type of a section's header, 0 or more, passed back to onCreateHeaderViewHolder. */
    public int getSectionHeaderUserType(int sectionIndex) {
        return 0;
    }

    /** View type of an item, 0 or more, passed back to onCreateItemViewHolder. */
    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        throw new UnsupportedOperationException("sections with headers need onCreateHeaderViewHolder");
    }

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType);

    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        View view = new View(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GhostHeaderViewHolder(view);
    }

    /** headerIndex is the header's adapter position. */
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerIndex) {
    }

    /** itemPosition is the item's adapter position. */
    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex,
                                              int itemPosition);

    /** Rebuilds the section to position mapping and redraws every row. */
    public void notifyAllSectionsDataSetChanged() {
        // The library also has per-section notifications such as notifySectionDataSetChanged and
        // notifySectionItemInserted; here the only one rebuilds the whole mapping.
        positionSection = null;
        positionItem = null;
        notifyDataSetChanged();
    }

    private void buildMapping() {
        int sections = getNumberOfSections();
        int count = 0;
        for (int s = 0; s < sections; s++) {
            if (doesSectionHaveFooter(s)) {
                throw new IllegalStateException("section footers are not supported (section " + s + ")");
            }
            count += (doesSectionHaveHeader(s) ? 1 : 0) + getNumberOfItemsInSection(s);
        }
        int[] section = new int[count];
        int[] item = new int[count];
        int p = 0;
        for (int s = 0; s < sections; s++) {
            if (doesSectionHaveHeader(s)) {
                section[p] = s;
                item[p++] = -1;
            }
            int items = getNumberOfItemsInSection(s);
            for (int i = 0; i < items; i++) {
                section[p] = s;
                item[p++] = i;
            }
        }
        positionSection = section;
        positionItem = item;
    }

    private void ensureMapping() {
        if (positionSection == null) {
            buildMapping();
        }
    }

    @Override
    public int getItemCount() {
        ensureMapping();
        return positionSection.length;
    }

    /** View type: the user type shifted left by one, the low bit telling header (0) from item (1). */
    @Override
    public int getItemViewType(int position) {
        ensureMapping();
        int section = positionSection[position];
        int item = positionItem[position];
        if (item < 0) {
            return getSectionHeaderUserType(section) << 1 | KIND_HEADER;
        }
        return getSectionItemUserType(section, item) << 1 | KIND_ITEM;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int userType = viewType >> 1;
        ViewHolder holder = (viewType & 1) == KIND_HEADER
                ? onCreateHeaderViewHolder(parent, userType)
                : onCreateItemViewHolder(parent, userType);
        if (holder == null) {
            throw new IllegalStateException("no view holder for user type " + userType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ensureMapping();
        int section = positionSection[position];
        int item = positionItem[position];
        if (item < 0) {
            // The library passes the header's user type as this third argument; this stub passes
            // the header's adapter position instead.
            onBindHeaderViewHolder((HeaderViewHolder) holder, section, position);
        } else {
            // Likewise the fourth argument here is the item's adapter position, where the library
            // passes the item's user type.
            onBindItemViewHolder((ItemViewHolder) holder, section, item, position);
        }
    }
}
