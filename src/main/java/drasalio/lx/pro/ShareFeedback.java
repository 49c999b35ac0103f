/*
 * Collects a sender email, feedback text and any number of file attachments, then mails them over
 * SMTP. Files come from a system picker, and each resolved path is appended as its own line to
 * txtFileList. That text is the only record of which files were selected. Send requires a
 * non-empty email field, hides the form behind a wait image and runs SendMailTask. Its
 * doInBackground builds a multipart message from the three views, and its onPostExecute restores
 * the form and reports the result held in isSucces.
 */
package drasalio.lx.pro;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ipaulpro.afilechooser.utils.FileUtils;

import java.io.File;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class ShareFeedback extends AppCompatActivity {

    EditText edtTo, edtFeedback;
    Button btnSend;
    TextView txtFileList;
    /**
     * Request code that ties the picker launch to its result in onActivityResult.
     */
    private static final int PICKFILE_RESULT_CODE = 1;
    ImageView imgWait;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_feedback);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        imgWait = (ImageView) findViewById(R.id.imgViewsFromFdbk);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        setSupportActionBar(toolbar);
        Button button = (Button) findViewById(R.id.btnAttachFile);

        // permitAll relaxes this thread's strict-mode policy, so disk or network calls made on the
        // main thread are not flagged.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }

        txtFileList = (TextView) findViewById(R.id.txtFileList);

        edtFeedback = (EditText) findViewById(R.id.edtFeedback);

        edtTo = (EditText) findViewById(R.id.edtEmail);

//TO  fetch local path of selected file
        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent chooseFile;
                Intent intent;
                chooseFile = new Intent().setType("*/*").setAction(Intent.ACTION_GET_CONTENT);
                intent = Intent.createChooser(chooseFile, "Select a file");
                startActivityForResult(intent, PICKFILE_RESULT_CODE);
            }

        });

        btnSend = (Button) findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email field is checked, so a message with an empty feedback body can
                // still be sent.
                if (edtTo.getText().length() > 0) {
                    imgWait.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    new SendMailTask().execute();
                } else {
                    Toast.makeText(ShareFeedback.this, "Please enter your email", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == PICKFILE_RESULT_CODE) {
            if (resultCode == RESULT_OK) {
                // FileUtils resolves the returned content URI to a local file path; a null or
                // empty result is skipped and nothing is appended.
                Uri uri = data.getData();

                String path = FileUtils.getPath(ShareFeedback.this, uri);
                if (path != null && !path.isEmpty()) {

                    // Each path is prefixed with a newline, so the text before the first newline
                    // is never a path; SendMailTask relies on this when it starts at index 1.
                    txtFileList.setText(txtFileList.getText() + "\n" + path);

                }
            }
        }
    }

    //TO send mail with attachment
    class SendMailTask extends AsyncTask<Message, Void, Void> {
        /**
         * Defaults to false and is set only in doInBackground; onPostExecute reads it on the main
         * thread after the background work has finished.
         */
        boolean isSucces;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Restores the form that was hidden at send time, whether or not sending succeeded.
            imgWait.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            if (isSucces)
            {
                Toast.makeText(ShareFeedback.this, "Thanks For Your Feedback", Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(ShareFeedback.this, "We Couldn't Send The Maybe Due To File You Attached Or Network Issue", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected Void doInBackground(Message... messages) {
            Properties props = new Properties();
            props.put("mail.smtp.auth", "true");
            props.put("mail.smtp.starttls.enable", "true");
            // Host and port can be overridden through system properties; otherwise port 587 is
            // used with STARTTLS, which upgrades the plain connection to TLS before login.
            props.put("mail.smtp.host", System.getProperty("drasalio.smtp.host", "smtp.gmail.com"));
            props.put("mail.smtp.port", System.getProperty("drasalio.smtp.port", "587"));
            // The authenticator supplies a fixed account login for the session; sender and
            // recipient are fixed as well, and the user's email appears only in the subject.
            Session session = Session.getInstance(props,
                    new javax.mail.Authenticator() {
                        protected PasswordAuthentication getPasswordAuthentication() {
                            return new PasswordAuthentication(
                                    "feedback-sender@company.example",
                                    "SMTP_PASSWORD_PLACEHOLDER");
                        }
                    });

            try {
                Message message = new MimeMessage(session);
                message.setFrom(new InternetAddress("feedback-sender@company.example"));
                message.setRecipients(Message.RecipientType.TO, InternetAddress.parse("feedback-team@company.example"));
                message.setSubject("Feedback For Android App from "+edtTo.getText().toString());

                //Multipart is used to append files and text both in Mail
                Multipart multipart = new MimeMultipart();
                //setText is used to Multi part and update its content
                MimeBodyPart messageBodyPart = new MimeBodyPart();
                messageBodyPart.setText(edtFeedback.getText().toString());
                multipart.addBodyPart(messageBodyPart);

                //List of files attached
                String filePaths[] = txtFileList.getText().toString().split("\n");

                // Splitting on newlines and starting at index 1 skips the text before the first
                // appended path; with an empty label, "\n/sdcard/Download/a.pdf" splits into ""
                // and the path, so exactly one attachment is built.
                for (int i = 1; i < filePaths.length; i++) {
                    // The name is everything after the last separator: for
                    // "/sdcard/Download/a.pdf" the directory part is "/sdcard/Download" (16
                    // characters), so the name starts at index 17 and is "a.pdf".
                    String file = filePaths[i].substring(0, filePaths[i].lastIndexOf(File.separator));
                    String fileName = filePaths[i].substring(file.length() + 1);

                    //FileDataSource is Files from local Storage
                    FileDataSource source = new FileDataSource(filePaths[i]);

                    messageBodyPart = new MimeBodyPart();
                    //setDataHandler method tells JVM how to content Objects according to MIME types
                    messageBodyPart.setDataHandler(new DataHandler(source));
                    // setFileName sets only the name the recipient sees; the content is read from
                    // the full path through the FileDataSource.
                    messageBodyPart.setFileName(fileName);
                    multipart.addBodyPart(messageBodyPart);

                }
                //setContent is Initialized from multipart data
                message.setContent(multipart, "multipart/mixed");
                //Finally Sent using Transport
                Transport.send(message);
                // Reached only if Transport.send returns without throwing; a MessagingException
                // while building or sending leaves the flag false and shows the failure toast.
                isSucces = true;

            } catch (MessagingException k) {
                isSucces = false;
            }
            return null;
        }
    }
}
