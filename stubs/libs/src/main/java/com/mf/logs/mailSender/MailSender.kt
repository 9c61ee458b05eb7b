// Stands in for com.mf.logs.mailSender.MailSender, a mail library that no registry serves: sends one mail over SMTP
// through angus-mail (Jakarta Mail), as LogSender uses it.
package com.mf.logs.mailSender

import jakarta.mail.Authenticator
import jakarta.mail.Message
import jakarta.mail.PasswordAuthentication
import jakarta.mail.Session
import jakarta.mail.Transport
import jakarta.mail.internet.InternetAddress
import jakarta.mail.internet.MimeBodyPart
import jakarta.mail.internet.MimeMessage
import jakarta.mail.internet.MimeMultipart
import java.io.File
import java.util.Properties

/** Logs in to the SMTP server at host:port as login; port 465 is SMTP over SSL, any other port uses STARTTLS when offered. */
class MailSender(private val login: String, private val password: String, private val host: String, private val port: Int) {

    private val session: Session by lazy {
        val properties = Properties()
        properties["mail.smtp.host"] = host
        properties["mail.smtp.port"] = port.toString()
        properties["mail.smtp.auth"] = login.isNotEmpty().toString()
        if (port == 465) {
            properties["mail.smtp.ssl.enable"] = "true"
        } else {
            properties["mail.smtp.starttls.enable"] = "true"
        }
        Session.getInstance(properties, object : Authenticator() {
            override fun getPasswordAuthentication() = PasswordAuthentication(login, password)
        })
    }

    /**
     * Sends text from sender to recipients (addresses separated by commas), with attachedFile attached when given.
     * Blocks until the server has taken the mail; throws jakarta.mail.MessagingException when it does not.
     */
    fun sendMail(subject: String, text: String, sender: String, recipients: String, attachedFile: File?) {
        val message = MimeMessage(session)
        message.setFrom(InternetAddress(sender))
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients))
        message.setSubject(subject, "UTF-8")
        if (attachedFile == null) {
            message.setText(text, "UTF-8")
        } else {
            val body = MimeBodyPart()
            body.setText(text, "UTF-8")
            val attachment = MimeBodyPart()
            attachment.attachFile(attachedFile)
            message.setContent(MimeMultipart(body, attachment))
        }
        Transport.send(message)
    }
}
