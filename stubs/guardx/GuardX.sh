#!/bin/sh
# Stand-in for the GuardX programming program, which is not in this repository. The client starts
# it as GuardX does: key, "STAM", the encrypted folder of the identifier's files. It appends one
# line to the configuration file FTCP.BIN there (kept encoded with the key), so the client's
# write-back can be seen.
exec java -cp "$(dirname "$0")/../../target/classes" GuardXStandIn.Program "$@"
