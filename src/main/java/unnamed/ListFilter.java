/*
 * Filters suggestions for AutoCompleteAdapter in two modes chosen by adapter.mode. Mode 0 runs the
 * cache helper's star search for each query. Any other mode does a case-insensitive prefix match
 * over a snapshot of the adapter's strings. Under android.widget.Filter, performFiltering runs on
 * a worker thread and publishResults runs on the UI thread, which is why list copies are taken
 * under adapter.lock.
 */
package unnamed;

import android.widget.Filter;

import com.zenravio.yule.base.Yule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

class ListFilter extends Filter {
    
    final AutoCompleteAdapter adapter;
    
    ListFilter(AutoCompleteAdapter owner) {
        super();
        this.adapter = owner;
    }
    
    @Override
    protected FilterResults performFiltering(CharSequence paramCharSequence) {
        FilterResults localFilterResults = new FilterResults();
        if (adapter.mode == 0) {
            try {
                List localList1 = new ArrayList();
                // Only result code 0 counts as success. Any other code, an IOException or a
                // JSONException falls through to a result with null values and count 0.
                if (Yule.getCacheHelper()
                        .searchStars(paramCharSequence.toString(), localList1).getCode() == 0) {
                    localFilterResults.values = localList1;
                    localFilterResults.count = localList1.size();
                    return localFilterResults;
                }
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
            localFilterResults.values = null;
            localFilterResults.count = 0;
        } else {
            // The first local filter copies dataList into backupList. Later passes filter that
            // snapshot, because publishResults replaces dataList with each filtered subset.
            if (adapter.backupList == null) {
                synchronized (adapter.lock) {
                    adapter.backupList = new ArrayList<String>(adapter.dataList);
                }
            }
            if ((paramCharSequence == null) || (paramCharSequence.length() == 0)) {
                synchronized (adapter.lock) {
                    ArrayList<String> localArrayList1 = new ArrayList<String>(
                            adapter.backupList);
                    localFilterResults.values = localArrayList1;
                    localFilterResults.count = localArrayList1.size();
                }
            } else {
                // Example: with backup ["Apple", "apricot", "Banana"], the query "AP" lowers to
                // "ap" and keeps "Apple" and "apricot" in their original order.
                String str = paramCharSequence.toString().toLowerCase(
                        Locale.getDefault());
                ArrayList<String> localArrayList2 = null;
                synchronized (adapter.lock) {
                    localArrayList2 = new ArrayList<String>(adapter.backupList);
                }
                int i = localArrayList2.size();
                ArrayList<String> localArrayList3 = new ArrayList<String>();
                for (int j = 0; j < i; j++) {
                    String str2 = (String) localArrayList2.get(j);
                    if (str2.toLowerCase(Locale.getDefault()).startsWith(str)) {
                        localArrayList3.add(str2);
                    }
                }
                localFilterResults.values = localArrayList3;
                localFilterResults.count = localArrayList3.size();
            }
        }
        return localFilterResults;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence paramCharSequence,
            FilterResults paramFilterResults) {
        if (adapter.mode == 0) {
            adapter.items = (ArrayList) paramFilterResults.values;
        } else {
            adapter.dataList = (ArrayList<String>) paramFilterResults.values;
        }
        // An empty result invalidates the data set instead of just signalling a change. In mode 0,
        // items becomes null after a failed search.
        if(paramFilterResults.count > 0) {
            adapter.notifyDataSetChanged();
        }else {
            adapter.notifyDataSetInvalidated();
        }
    }
    
}
