/*
 * Shows the downloads in a vertical RecyclerView and keeps each row's progress current from
 * broadcasts. While the view exists, a receiver registered on the host activity for the
 * ReceiveDownloadedSize action finds the entry whose id equals the broadcast's position extra. It
 * then stores the new size on that entry and asks the adapter to redraw that row. Like
 * FileManager, the fragment takes its list from the constructor or, after recreation, from the
 * fragment arguments.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vpn.proxy.browser.everjustapps.R;

@SuppressLint("ValidFragment")
public class GalleryFragment extends Fragment {

    private BroadcastReceiver broadcastReceiver;
    /**
     * Shared by onCreateView, the adapter and the receiver, which changes entries in place, so the
     * adapter redraws from the same objects the receiver updates.
     */
    private ArrayList<DownloadDataModel> downloadDataList;
    private RecyclerView downloadDataRecycler;
    private DownloadFileAdapter adapter;
    private Context context;

    public GalleryFragment(Context context, ArrayList<DownloadDataModel> downloadDataList) {
        this.downloadDataList = downloadDataList;
        this.context = context;
        // The arguments keep the list for a fragment that the system rebuilds after a recreation.
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("downloadDataList", downloadDataList);
        setArguments(arguments);
    }

    public GalleryFragment() {
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflator, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflator.inflate(R.layout.gallery_fragment, container, false);
        if (downloadDataList == null) {
            downloadDataList = getArguments().getParcelableArrayList("downloadDataList");
        }

        downloadDataRecycler = view.findViewById(R.id.downloadDataRecycler);

        // The adapter is created only for a non-empty list; with an empty list the receiver's loop
        // never runs, so it never reaches the unset adapter.
        if (downloadDataList.size() > 0){
            adapter = new DownloadFileAdapter(getActivity(), downloadDataList);
            downloadDataRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            downloadDataRecycler.setAdapter(adapter);
        }

        // Registered on the host activity, not the fragment. It is unregistered in onDestroyView
        // with the same instance, so this field must not be replaced in between.
        broadcastReceiver = new DownloadSizeReceiver();
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter("ReceiveDownloadedSize"));



        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    // Updates the progress of the item whose id matches the broadcast record id
    class DownloadSizeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to 0 when missing, so a broadcast without a position targets an
            // entry whose id is 0, if one exists.
            int downloadedSize = intent.getIntExtra("downloadedSize", 0);
            int recordId = intent.getIntExtra("position", 0);

            for (int i = 0; i < downloadDataList.size(); i++) {
                // Matching is by id, not by list index; only the first entry with that id is
                // updated, and the loop then returns.
                if (downloadDataList.get(i).getId() == recordId) {
                    downloadDataList.get(i).setDownloadingSize(downloadedSize);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }


}
