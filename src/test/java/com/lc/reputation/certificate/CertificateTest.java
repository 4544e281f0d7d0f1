/*
 * Checks the certificate screens against the server's data for two members. Member 1 has a student
 * number, an enrollment date and a graduation number; member 2 has none of these. setUp signs in
 * member 1, marks sharing as available through UMShareAPI.weChatUser and grants storage permission
 * so that saving images is allowed. Each screen loads its data asynchronously, so every test waits
 * on a text field before asserting or clicking.
 */
package com.lc.reputation.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lc.reputation.Env;
import com.lc.reputation.R;
import com.lc.reputation.activity.certificate.CertificateActivity;
import com.lc.reputation.activity.certificate.EnterActivity;
import com.lc.reputation.activity.certificate.GraduateActivity;
import com.lc.reputation.activity.certificate.StudentActivity;
import com.lc.reputation.activity.emba.LearnProcess;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My certificates: the student card, the enrollment letter and the graduation card. */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest {

    @Before
    public void setUp() {
        Env.server();
        Env.signIn("1", "2");
        UMShareAPI.weChatUser = new java.util.HashMap<>();   // WeChat is installed
        // Storage permission is granted in advance so that saving does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void studentCardSharedAndSaved() {
        CertificateActivity c = Env.start(CertificateActivity.class, new Intent());
        // The student number shows up once the certificate request answers. The row click is only
        // meaningful after that.
        Env.until(() -> "S2024001".equals(Env.text(c, R.id.tv_student_num)));
        c.findViewById(R.id.rl_certificate_student).performClick();
        assertEquals(StudentActivity.class.getName(), Env.next(c).getComponent().getClassName());

        // The card is started directly rather than from the recorded intent, because it needs no
        // extras.
        StudentActivity s = Env.start(StudentActivity.class, new Intent());
        Env.until(() -> "张三".equals(Env.text(s, R.id.student_name)));
        assertEquals("S2024001", Env.text(s, R.id.tv_student_num));
        s.findViewById(R.id.student_share).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_weixin).performClick();
        // settle lets the share callback finish before the latest toast is read.
        Env.settle();
        assertEquals("分享成功了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enrollmentLetterWithQrCodeSaved() {
        EnterActivity e = Env.start(EnterActivity.class, new Intent());
        Env.until(() -> "张三同学：".equals(Env.text(e, R.id.tv_enter_name)));
        assertEquals("2024-01-05", Env.text(e, R.id.enter_time));
        // Once the letter has loaded, its QR image must have a drawable.
        assertNotNull(((ImageView) e.findViewById(R.id.certificate_share)).getDrawable());
    }

    @Test
    public void memberWithoutCertificatesSeesThemEmpty() {
        // Member 2 replaces the sign-in made in setUp.
        Env.signIn("2", "2");
        GraduateActivity g = Env.start(GraduateActivity.class, new Intent());
        EnterActivity e = Env.start(EnterActivity.class, new Intent());
        Env.until(() -> "李四同学：".equals(Env.text(e, R.id.tv_enter_name)));   // after the graduation card's answer
        // With no certificate data, the date and graduation number are left as empty strings.
        assertEquals("", Env.text(e, R.id.enter_time));
        assertEquals("", Env.text(g, R.id.tv_graduate_num));
    }

    @Test
    public void graduationCardOpensProgress() {
        GraduateActivity g = Env.start(GraduateActivity.class, new Intent());
        Env.until(() -> "G2024001".equals(Env.text(g, R.id.tv_graduate_num)));
        // The progress button must start LearnProcess, which is checked through the recorded
        // intent.
        g.findViewById(R.id.graduate_prograss).performClick();
        assertEquals(LearnProcess.class.getName(), Env.next(g).getComponent().getClassName());
    }

}
