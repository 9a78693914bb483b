/*
 * Backs an auto-complete dropdown from one of two sources picked by the constructor. The
 * no-argument form leaves mode 0 and shows the name of each MediaSource in items. The list form
 * sets mode 1 and shows each dataList entry as plain text. getCount, getItem and getView all
 * branch on mode, so they read the same list. getFilter creates one ListFilter on first use and
 * returns that instance on later calls.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zenravio.yule.R;

import java.util.ArrayList;

public class AutoCompleteAdapter extends BaseAdapter implements Filterable {
    ArrayList items;
    public ListFilter filter;
    Object lock = new Object();
    ArrayList backupList;
    /**
     * 0 reads items and 1 reads dataList; only the constructors set it.
     */
    int mode = 0;
    ArrayList dataList;

    public AutoCompleteAdapter() {
    }

    public AutoCompleteAdapter(ArrayList dataList) {
        this.dataList = dataList;
        mode = 1;
    }

    @Override
    public int getCount() {
        if (mode == 0) {
            // A null list counts as empty, so the dropdown shows no rows.
            return items == null ? 0 : items.size();
        } else {
            return dataList == null ? 0 : dataList.size();
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ListFilter(this);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        if (mode == 0) {
            return items.get(position);
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated; a recycled row is reused as is and only its text is reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R
                    .layout.item_auto_complete, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id
                .auto_complete_item_tv);
        if (mode == 0) {
            MediaSource item = (MediaSource) this.items.get(position);
            tv.setText(item.name);
        } else {
            CharSequence name = (CharSequence) this.dataList.get(position);
            tv.setText(name);
        }
        return convertView;
    }
}
