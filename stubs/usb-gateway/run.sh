#!/bin/sh
# Starts the stand-in for the EnOcean USB gateway: socat makes a pseudo-terminal pair, the
# program opens $PROGRAM_TTY (its COM port, settings.ini COMPort), usb_gateway.py serves
# $GATEWAY_TTY. Further arguments go to usb_gateway.py (see --help). Ctrl-C or TERM stops both.
PROGRAM_TTY=${PROGRAM_TTY:-/tmp/ttyAC0}
GATEWAY_TTY=${GATEWAY_TTY:-/tmp/ttyGW}
here=$(cd "$(dirname "$0")" && pwd)

socat -d -d pty,raw,echo=0,link="$PROGRAM_TTY" pty,raw,echo=0,link="$GATEWAY_TTY" &
socat_pid=$!
gateway_pid=
cleanup() {
	[ -n "$gateway_pid" ] && kill "$gateway_pid" 2>/dev/null
	kill "$socat_pid" 2>/dev/null
	wait 2>/dev/null
}
trap 'cleanup; exit 0' INT TERM
trap cleanup EXIT

# wait for both links
i=0
while [ ! -e "$PROGRAM_TTY" ] || [ ! -e "$GATEWAY_TTY" ]; do
	i=$((i + 1))
	if [ $i -gt 50 ] || ! kill -0 "$socat_pid" 2>/dev/null; then
		echo "socat did not create $PROGRAM_TTY and $GATEWAY_TTY" >&2
		exit 1
	fi
	sleep 0.1
done

python3 "$here/usb_gateway.py" --port "$GATEWAY_TTY" "$@" &
gateway_pid=$!
wait "$gateway_pid"
