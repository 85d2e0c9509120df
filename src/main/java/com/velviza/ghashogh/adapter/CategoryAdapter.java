/*
 * Feeds a RecyclerView of expandable category rows, choosing the activity or food data set from
 * the flag given at construction. Binding a row takes its title and image from the parallel arrays
 * at the row index. It fills the quantity text with a row count from DietApplication.database,
 * read from exercise_metabolism in activity mode and from calories otherwise. Row clicks go to
 * ItemClickListener, panel selections reach the itemListener through ItemSelectionForwarder, and
 * ExpandCallback reads the scroll listener.
 */
package com.velviza.ghashogh.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.accordion.ExpandableCategoryView;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.helper.DietApplication;

/**
 * Category list in two modes. Activity mode shows seven rows from the activity arrays, and
 * otherwise there are twelve rows from foodNames and foodImages.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Set only by the constructor, so the row count and the arrays used stay the same for the
     * adapter's lifetime.
     */
    private boolean activityMode = false;
    private final String[] activityNames = new String[]{"پیاده روی", "دویدن", "دوچرخه سواری", "رشته های ورزشی", "فعالیت های درجا و بدون جابجایی", "ماهیگیری و شکار", "حرکات موزون (رقص)"};
    private int[] activityImages = new int[]{R.drawable.activity_walk, R.drawable.activity_run, R.drawable.activity_bike, R.drawable.activity_sports, R.drawable.activity_fixed, R.drawable.activity_hunt, R.drawable.activity_dance};
    private Context context;
    /**
     * Package-private so ItemSelectionForwarder can read it at selection time; while null,
     * selections are dropped.
     */
    OnItemSelectedListener itemListener;
    private int[] foodImages = new int[]{R.drawable.lunch_dinner_13, R.drawable.breakfast_drink_05, R.drawable.drink_05, R.drawable.lunch_dinner_17, R.drawable.lunch_dinner_02, R.drawable.lunch_dinner_04, R.drawable.lunch_dinner_22, R.drawable.lunch_dinner_09, R.drawable.lunch_dinner_16, R.drawable.middlemeal_10, R.drawable.lunch_dinner_15, R.drawable.middlemeal_14};
    private final String[] foodNames = new String[]{"مواد اولیه من", "لبنیات", "نوشیدنی ها", "غذا ها", "فست فود", "میوه جات", "سبزیجات", "نان، غلات، حبوبات", "گوشت و مواد پروتئینی", "خشکبار", "مواد غذایی", "تنقلات"};
    RecyclerView recyclerView;
    OnScrollListener scrollListener;

    public CategoryAdapter(Context context, RecyclerView recyclerView, boolean activityMode) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.activityMode = activityMode;
    }

    public final void setItemListener(OnItemSelectedListener listener) {
        this.itemListener = listener;
    }

    public final void setScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public final int getItemCount() {
        // These counts must equal the lengths of the arrays indexed in onBindViewHolder: 7
        // activity entries and 12 food entries.
        return this.activityMode ? 7 : 12;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        holder.titleText.setText(this.activityMode ? this.activityNames[i] : this.foodNames[i]);
        TextViewCustom textViewCustom = holder.quantityText;
        StringBuilder stringBuilder = new StringBuilder();
        String table = this.activityMode ? "exercise_metabolism" : "calories";
        // The category column holds comma-separated numbers. For i = 3 this matches '3', '3,…',
        // '…,3' and '…,3,…'.
        Cursor cursor = DietApplication.database.rawQuery("SELECT count(*) FROM " + table + " WHERE category LIKE '" + i + "' OR category LIKE '" + i + ",%' OR category LIKE '%," + i + "' OR category LIKE '%," + i + ",%'", null);
        // A count(*) query always yields one row, so moveToFirst succeeds and column 0 holds the
        // count, which is 0 when nothing matches.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        textViewCustom.setText(stringBuilder.append(count).toString());
        holder.imageView.setImageResource(this.activityMode ? this.activityImages[i] : this.foodImages[i]);
        // New listeners are attached on each bind, so a recycled holder acts for its new position
        // i.
        holder.panelLayout.setOnClickListener(new ItemClickListener(this, holder, i));
        holder.expandablePanel.setItemListener(new ItemSelectionForwarder(this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same view type, so i is not consulted.
        return new CategoryViewHolder(this, new ExpandableCategoryView(this.context, false, this.recyclerView, this.activityMode));
    }
}
