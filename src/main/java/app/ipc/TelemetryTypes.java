package app.ipc;

import app.common.Feature;

public final class TelemetryTypes
{
  public static final Feature values[] = {
    new Feature("CLIENT_TELEMETRY", 1L)
  };

  public static final Feature clientTelemetry = values[0];
}
