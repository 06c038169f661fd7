// Stand-in for ezy BannerView (ezy.ui.view), which the registry does not serve: a pager of pictures.
// The view factory makes one page per data item; start() turns the pages every few seconds while the
// banner is on screen.
package ezy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerView<T> extends FrameLayout {
    private static final long INTERVAL_MS = 4000;
    private final ViewPager pager;
    private ViewFactory<T> factory;
    private final List<T> items = new ArrayList<>();
    private boolean started;

    public interface ViewFactory<T> {
        View create(T item, int position, ViewGroup container);
    }

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
            postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewFactory(ViewFactory<T> factory) {
        this.factory = factory;
    }

    public void setDataList(List<T> list) {
        items.clear();
        if (list != null) items.addAll(list);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View v = factory.create(items.get(position), position, container);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void start() {
        started = true;
        removeCallbacks(turn);
        if (isAttachedToWindow()) postDelayed(turn, INTERVAL_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
