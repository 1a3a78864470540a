/*
 * Splits a list of downloaded files into six categories (music, image, video, document, zip and
 * others) by the MIME type that the Android MimeTypeMap gives for each file name's extension, then
 * wires one clickable row per category. A tap on a row that has entries opens FileManagerData with
 * that category's list and a type label, and a tap on an empty row only shows a centred toast. The
 * list comes either from the two-argument constructor or, when the system has recreated the
 * fragment through the empty constructor, from the fragment arguments that constructor stored. The
 * category lists are rebuilt from scratch on every onCreateView.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

import vpn.proxy.browser.everjustapps.R;

@SuppressLint("ValidFragment")
public class FileManager extends Fragment {

    /**
     * Category rows and their labels are looked up from the inflated layout in onCreateView, so
     * they hold views only after a view has been created.
     */
    LinearLayout lin_music, lin_image, lin_video, lin_document, lin_zip, lin_others;
    TextView txt_music, txt_image, txt_video, txt_document, txt_zip, txt_others;
    /**
     * Holds only the path built for the latest entry in the sort loop; it is used just to derive a
     * file extension, and the file itself is never opened.
     */
    private String downloadPath;
    private Context context;
    /**
     * One list per category; each download entry lands in exactly one of them, and the click
     * listeners hand these lists to FileManagerData.
     */
    private ArrayList<DownloadDataModel> imageList, musicList, videoList, documentList, zipList, othersList;
    /**
     * Source list of all downloads; it is null when the fragment was built by the empty
     * constructor, until onCreateView reads it back from the arguments.
     */
    private ArrayList<DownloadDataModel> downloadDataList;


    @SuppressLint("ValidFragment")
    public FileManager(Context context, ArrayList<DownloadDataModel> downloadDataList) {
        this.downloadDataList = downloadDataList;
        this.context = context;
        // The arguments keep the list for a fragment that the system rebuilds after a recreation.
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("downloadDataList", downloadDataList);
        setArguments(arguments);
    }

    /**
     * Used when the framework recreates the fragment; the fields start null, and onCreateView
     * restores the list from the arguments.
     */
    public FileManager() {
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflator, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflator.inflate(R.layout.file_manager_fragment, container, false);
        // Falls back to the arguments only when no list was passed in directly; the arguments must
        // then hold the list under the same key the other constructor wrote.
        if (downloadDataList == null) {
            downloadDataList = getArguments().getParcelableArrayList("downloadDataList");
        }

        // Fresh lists on each call, so a recreated view does not add the same entries to the
        // categories a second time.
        musicList = new ArrayList<>();
        videoList = new ArrayList<>();
        imageList = new ArrayList<>();
        documentList = new ArrayList<>();
        zipList = new ArrayList<>();
        othersList = new ArrayList<>();

        // Sort downloaded files into categories by the MIME type of their extension
        for (int i = 0; i < downloadDataList.size(); i++){
            // The download directory sits at a fixed place under the external storage root, with
            // the entry's name appended; only the name matters to the steps below.
            downloadPath = Environment.getExternalStorageDirectory() + "/everjust_download/" + downloadDataList.get(i).getName();
            // Turning the path into a file URI string lets getFileExtensionFromUrl take the text
            // after the last dot of the name, so song.mp3 yields mp3.
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(downloadPath)).toString());
            // The extension is looked up in the system MIME table: mp3 gives audio/mpeg, txt gives
            // text/plain, and an extension the table does not know yields null.
            String mineType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // Entries whose extension maps to no MIME type go to others.
            if (mineType == null){
                othersList.add(downloadDataList.get(i));
            } else {
                // The checks run in this order, and the first prefix that matches wins; only text
                // types count as documents, so a pdf, mapped to application/pdf, falls through to
                // others.
                if (mineType.startsWith("audio")){
                    musicList.add(downloadDataList.get(i));
                }else if (mineType.startsWith("image")){
                    imageList.add(downloadDataList.get(i));
                }else if (mineType.startsWith("video")){
                    videoList.add(downloadDataList.get(i));
                }else if (mineType.startsWith("text")){
                    documentList.add(downloadDataList.get(i));
                }else if (mineType.startsWith("application/zip") || mineType.startsWith("application/x-rar-compressed") || mineType.startsWith("application/octet-stream")){
                    zipList.add(downloadDataList.get(i));
                }else {
                    othersList.add(downloadDataList.get(i));
                }
            }
        }


        // The typeface is loaded from the app assets on each view creation and applied to all six
        // labels.
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "Candara.ttf");
        txt_music = view.findViewById(R.id.txt_music);
        txt_image = view.findViewById(R.id.txt_image);
        txt_video = view.findViewById(R.id.txt_video);
        txt_document = view.findViewById(R.id.txt_document);
        txt_zip = view.findViewById(R.id.txt_zip);
        txt_others = view.findViewById(R.id.txt_others);

        txt_music.setTypeface(face);
        txt_image.setTypeface(face);
        txt_video.setTypeface(face);
        txt_document.setTypeface(face);
        txt_zip.setTypeface(face);
        txt_others.setTypeface(face);
        lin_music = view.findViewById(R.id.lin_music);
        lin_image = view.findViewById(R.id.lin_image);
        lin_video = view.findViewById(R.id.lin_video);
        lin_document = view.findViewById(R.id.lin_document);
        lin_zip = view.findViewById(R.id.lin_zip);
        lin_others = view.findViewById(R.id.lin_others);

        // The six listeners follow one pattern and differ only in the list, the type label sent as
        // the type extra, and the toast text.
        lin_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicList.size() > 0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    // The chosen category list goes in the fileLists extra, which requires
                    // DownloadDataModel to be Parcelable for the intent to carry it.
                    intent.putParcelableArrayListExtra("fileLists", musicList);
                    intent.putExtra("type", "MUSIC");
                    startActivity(intent);
                }else {
                    Toast myToast = Toast.makeText(getActivity(), "empty music", Toast.LENGTH_SHORT);
                    myToast.setGravity(Gravity.CENTER, 0, 0);
                    myToast.show();
                }
            }
        });

        lin_image.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (imageList.size() > 0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    intent.putParcelableArrayListExtra("fileLists", imageList);
                    intent.putExtra("type", "IMAGE");
                    startActivity(intent);
                }else {
                    Toast myToast = Toast.makeText(getActivity(), "empty image", Toast.LENGTH_SHORT);
                    myToast.setGravity(Gravity.CENTER, 0, 0);
                    myToast.show();
                }
            }
        });

        lin_video.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (videoList.size() > 0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    intent.putParcelableArrayListExtra("fileLists", videoList);
                    intent.putExtra("type", "VIDEO");
                    startActivity(intent);
                }else {
                    Toast myToast = Toast.makeText(getActivity(), "empty video", Toast.LENGTH_SHORT);
                    myToast.setGravity(Gravity.CENTER, 0, 0);
                    myToast.show();
                }
            }
        });

        lin_document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (documentList.size() > 0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    intent.putParcelableArrayListExtra("fileLists", documentList);
                    intent.putExtra("type", "DOCUMENTS");
                    startActivity(intent);
                }else {
                    Toast myToast = Toast.makeText(getActivity(), "empty document", Toast.LENGTH_SHORT);
                    myToast.setGravity(Gravity.CENTER, 0, 0);
                    myToast.show();
                }
            }
        });

        lin_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zipList.size() > 0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    intent.putParcelableArrayListExtra("fileLists", zipList);
                    intent.putExtra("type", "ZIP");
                    startActivity(intent);
                }else {
                    Toast myToast = Toast.makeText(getActivity(), "empty zip", Toast.LENGTH_SHORT);
                    myToast.setGravity(Gravity.CENTER, 0, 0);
                    myToast.show();
                }
            }
        });

        lin_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (othersList.size() > 0) {
                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                    intent.putParcelableArrayListExtra("fileLists", othersList);
                    intent.putExtra("type", "OTHERS");
                    startActivity(intent);
                }else {
                    Toast myToast = Toast.makeText(getActivity(), "empty others", Toast.LENGTH_SHORT);
                    myToast.setGravity(Gravity.CENTER, 0, 0);
                    myToast.show();
                }
            }
        });



        return view;
    }
}
