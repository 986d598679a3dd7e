/*
 * Runs the service's resume action for a payment only if the processor is still stopped when the
 * thread starts; a ServiceException from the action is ignored.
 */
package payment.lib.model;

import payment.lib.ServiceException;

final class ResumePaymentTask implements Runnable
{
    private Message payment;
    private ServiceConfig service;
    private SmsPaymentProcessor processor;

    ResumePaymentTask(SmsPaymentProcessor processor, ServiceConfig service, Message payment) {
        this.processor = processor;
        this.service = service;
        this.payment = payment;
    }

    @Override
    public final void run()
    {
        if (processor.stopped) {
            PaymentAction resumeAction = service.getResumeAction();
            try {
                resumeAction.execute(service, payment, processor.listener);
            } catch (ServiceException e) {
            }
        }
    }
}
