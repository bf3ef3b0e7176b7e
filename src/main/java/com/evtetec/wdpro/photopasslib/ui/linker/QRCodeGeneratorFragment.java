/*
 * onResume shows any stored id at once, or the spinner if there is none, and always asks
 * associationManager for a fresh id. The answer comes back as a bus event to
 * onAssociatedIdResponse. It stores and shows a good id, or, when nothing is on screen yet, raises
 * an error banner whose retry comes back through handleErrorBannerRetry. The text view doubles as
 * the record of whether a code is shown. The views are set in onCreateView and associationManager
 * in onCreate, both before onResume uses them.
 */
package com.evtetec.wdpro.photopasslib.ui.linker;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.PhotoPassComponentProvider;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.host.PhotoPassCardLinkingFlowInitiator;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManager;
import com.evtetec.wdpro.photopasslib.ui.ErrorBanner;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBaseFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Shows the guest's own PhotoPass id as a QR code, for a photographer to scan, and offers to link
 * a PhotoPass card instead. The id is asked from the service and kept in the default shared
 * preferences, so the code shows at once next time (and offline); a login by another guest clears
 * it through {@link #clearPreferences(SharedPreferences.Editor)}.
 */
public class QRCodeGeneratorFragment extends PhotoPassBaseFragment {

    static final String PREF_KEY_ASSOCIATED_ID = "pp_qr_code_associated_id";
    /**
     * Ties the banner raised on failure to its hide call and to the retry handler.
     */
    private static final String TAG_LOAD_ERROR = "qr_code_load_error";
    private static final int QR_CODE_SIZE_PX = 512;

    @Inject
    PhotoPassAssociationManager associationManager;

    private ImageView qrCodeImage;
    private TextView qrCodeText;
    private View progressSpinner;

    /**
     * Removes the stored id; the caller applies the editor.
     */
    public static void clearPreferences(SharedPreferences.Editor editor) {
        // Only this key is removed; the caller's other edits on the editor are left as they are.
        editor.remove(PREF_KEY_ASSOCIATED_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PhotoPassComponentProvider) getActivity().getApplication()).getPhotoPassComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_qr_code_generator, container, false);
        setRootView(view);
        qrCodeImage = (ImageView) view.findViewById(R.id.qr_code_image);
        qrCodeText = (TextView) view.findViewById(R.id.qr_code_text);
        progressSpinner = view.findViewById(R.id.qr_code_progress);
        view.findViewById(R.id.qr_link_card_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing when the host activity can't start the linking flow.
                if (getActivity() instanceof PhotoPassCardLinkingFlowInitiator) {
                    ((PhotoPassCardLinkingFlowInitiator) getActivity()).initiatePhotoPassCardLinking();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        final String storedId = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString(PREF_KEY_ASSOCIATED_ID, null);
        // An empty stored string counts as none, so the spinner shows instead.
        if (!TextUtils.isEmpty(storedId)) {
            showCode(storedId);
        } else {
            progressSpinner.setVisibility(View.VISIBLE);
        }
        // Asked every time, since the id may have changed; the answer arrives on the bus.
        associationManager.getAssociatedId();
    }

    @Subscribe
    public final void onAssociatedIdResponse(PhotoPassAssociationManager.GetAssociatedIdResponseEvent event) {
        // The answer may arrive after the fragment left its activity or began to be removed; then
        // neither views nor preferences are touched.
        if (getActivity() == null || isRemoving()) {
            return;
        }
        progressSpinner.setVisibility(View.GONE);
        // A success whose value is empty is treated like a failure.
        if (event.isSuccess() && !TextUtils.isEmpty(event.response.get().value)) {
            final String associatedId = event.response.get().value;
            // Stored for the next onResume; apply() writes in the background.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putString(PREF_KEY_ASSOCIATED_ID, associatedId).apply();
            hideErrorBanner(TAG_LOAD_ERROR);
            showCode(associatedId);
        } else if (TextUtils.isEmpty(qrCodeText.getText())) {
            DLog.e("Couldn't get the associated PhotoPass id [%d]", event.getResponseCode());
            final ErrorBanner.ErrorBannerBuilder builder = new ErrorBanner.ErrorBannerBuilder(TAG_LOAD_ERROR,
                    getString(R.string.pp_qr_code_load_error));
            // The retry option comes back to handleErrorBannerRetry with TAG_LOAD_ERROR.
            builder.setType(ErrorBanner.Type.NORMAL).withOption(ErrorBanner.Option.WITH_RETRY);
            showErrorBanner(builder.errorBanner);
        }
    }

    @Override
    public void handleErrorBannerRetry(String tag) {
        // Retries of other banners are left alone.
        if (TAG_LOAD_ERROR.equals(tag)) {
            progressSpinner.setVisibility(View.VISIBLE);
            associationManager.getAssociatedId();
        }
    }

    private void showCode(String associatedId) {
        // The text is set even when encoding fails, so a later failed request still counts the
        // code as shown and raises no banner.
        qrCodeText.setText(associatedId);
        final Bitmap bitmap = encode(associatedId, QR_CODE_SIZE_PX);
        if (bitmap != null) {
            qrCodeImage.setImageBitmap(bitmap);
        }
    }

    /**
     * @return the QR code of the text as a square bitmap of the given side, or null when the text
     * can't be encoded
     */
    static Bitmap encode(String text, int size) {
        try {
            final BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            // The pixels follow the matrix's own dimensions rather than the size asked for.
            final int width = matrix.getWidth();
            final int height = matrix.getHeight();
            final int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major order: pixel (x, y) sits at y * width + x, so in a 512-wide matrix
                    // (3, 2) is index 1027. Set modules are black and the rest white.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // ARGB_8888 takes 4 bytes a pixel, so a 512 x 512 code holds 1,048,576 bytes.
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            DLog.e(e, "Couldn't encode the QR code");
            // showCode treats null as leaving the current image in place.
            return null;
        }
    }
}
