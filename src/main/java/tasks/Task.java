package tasks;

/**
 * Abstract base typed by the result; listeners added after completion still get the outcome.
 */
public abstract class Task<TResult> {
  public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

  public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
