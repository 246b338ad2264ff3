/*
 * Shows one asset photo with its title and caption, all read back from the arguments that
 * newInstance packs, so a page the framework recreates gets the same content. GalleryActivity
 * reuses openPhoto to set the wallpaper and calls showText to push its visibility flag to live
 * pages.
 */
package net.mivorio.dev421413.app550377;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/** One page of a gallery: an asset photo with its title and caption. */
public class PhotoViewerFragment extends Fragment {
    /**
     * These keys are shared by newInstance, which writes the arguments, and by onCreateView and
     * openPhoto, which read them.
     */
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String VISIBLE = "visible";
    private static final String VIEWER_OPTIONS = "viewerOptions";

    /**
     * Assigned in onCreateView; showText needs them, so it works only once the view exists.
     */
    private TextView title;
    private TextView caption;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean visible, ImageView.ScaleType viewerOptions) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(VISIBLE, visible);
        args.putSerializable(VIEWER_OPTIONS, viewerOptions);
        PhotoViewerFragment f = new PhotoViewerFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        ImageView photo = view.findViewById(R.id.photo);
        photo.setScaleType((ImageView.ScaleType) args.getSerializable(VIEWER_OPTIONS));
        try {
            InputStream in = openPhoto();
            try {
                photo.setImageBitmap(ImageUtils.decodeSampledBitmap(in));
            } finally {
                in.close();
            }
        } catch (IOException ex) {
            // A photo that fails to open is logged, and the page still shows its text with no
            // image.
            Log.e("PhotoViewerFragment", "Could not open " + args.getString(PATH) + ": " + ex);
        }
        // Taps go to the host, cast to GalleryActivity, which owns the shared visibility flag.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GalleryActivity) getActivity()).onPhotoTapped();
            }
        });
        title = view.findViewById(R.id.title);
        title.setText(args.getString(TITLE));
        caption = view.findViewById(R.id.caption);
        caption.setText(args.getString(CAPTION));
        // Applies the flag passed at creation, so a page built after a tap matches the live ones.
        showText(args.getBoolean(VISIBLE));
        return view;
    }

    InputStream openPhoto() throws IOException {
        // Each call opens a new stream, and both callers close it in a finally block.
        return getActivity().getAssets().open(getArguments().getString(PATH));
    }

    void showText(boolean visible) {
        // GONE rather than INVISIBLE, so hidden text gives up its layout space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        title.setVisibility(visibility);
        caption.setVisibility(visibility);
    }
}
