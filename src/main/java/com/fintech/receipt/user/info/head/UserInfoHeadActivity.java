/*
 * Lets the user frame a picked image and upload it as their head image. initData shows the image
 * whose Uri came in the launching Intent. Tapping the right title crops a circle, compresses it
 * under a size cap, base64-encodes it and passes it to UserHeadPresenter. The presenter's success
 * callback, onHeadSaved, shows a toast, returns RESULT_OK and closes the screen.
 */
package com.fintech.receipt.user.info.head;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.widget.CUserHeadImageView;

import java.io.ByteArrayOutputStream;

import unnamed.UiUtils;
import unnamed.UserHeadPresenter;
import unnamed.UserHeadView;

/**
 * 用户信息：头像（修改页面）<br>
 */
public final class UserInfoHeadActivity extends BaseActivity
        implements UserHeadView {

    /**
     * 【界面】图片缩放
     */
    private CUserHeadImageView headImageView;

    @Override
    public UserHeadPresenter createPresenter() {
        return new UserHeadPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Uri data = getIntent().getData();
        showTitle("", true);
        getTitleBar().setRightTitle(R.string.act_user_info_head_right_title);

        setContentView(R.layout.activity_user_info_head);
        // 获取控件ID
        headImageView = findViewById(R.id.iv_scale);
        if (headImageView != null) {
            headImageView.setImageURI(data);
        }
    }

    /**
     * 【函数】上传头像图片
     *
     * @param data 图片流
     */
    public void uploadHeadImage(final byte[] data) {
        UserHeadPresenter presenter = (UserHeadPresenter) getPresenter();
        // Base64.DEFAULT wraps the encoded text with line breaks.
        String dataStr = Base64.encodeToString(data, Base64.DEFAULT);
        presenter.updateUserHead(dataStr);
    }

    @Override
    public void onHeadSaved() {
        UiUtils.showSuccessToastById(this, R.string.act_user_info_head_success_tips);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // A missing view or a null bitmap ends the tap silently, with no upload and no message.
        Bitmap bitmap = headImageView != null ? headImageView.createCircleBitmap(200) : null;
        if (bitmap == null) {
            return;
        }

        // 逐步降低压缩质量，直到不超过192k字节
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The qualities tried are 100, 90, and so on down to 10, which makes ten passes; quality 0
        // is never tried.
        for (int i = 100; i > 0; i -= 10) {
            // Resetting makes each pass measure only its own JPEG, not bytes left over from the
            // previous pass.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, i, baos);
            byte[] datas = baos.toByteArray();
            // 192 << 10 is 196608 bytes, which is 192 KiB.
            if (datas.length <= (192 << 10)) {
                uploadHeadImage(datas);
                return;
            }
        }

        // This is reached only when even quality 10 is over the cap.
        showMessageResource(R.string.act_user_info_head_error_tips);
    }
}
